package app.home.menu

/**
 * Reading any property before assignment throws UninitializedPropertyAccessException.
 */
class HomeBundle {
    lateinit var header: LoginCard
    lateinit var profileCard: ProfileCard
    lateinit var banner: BusinessTypeCard
    lateinit var mpfOverview: MpfOverview
    lateinit var placeholder: Placeholder
    lateinit var services: ServiceList
    lateinit var entry: ServiceEntry
    lateinit var pageState: PageState
}

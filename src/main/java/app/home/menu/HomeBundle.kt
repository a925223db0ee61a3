package app.home.menu

/**
 * The rows of the Mine page. A bundle holds only the rows its business and client type show, so
 * every row may be null.
 */
class HomeBundle {
    var header: LoginCard? = null
    var profileCard: ProfileCard? = null
    var banner: BusinessTypeCard? = null
    var mpfOverview: MpfOverview? = null
    var placeholder: Placeholder? = null
    var services: ServiceList? = null
    var entry: ServiceEntry? = null
    var pageState: PageState? = null
}

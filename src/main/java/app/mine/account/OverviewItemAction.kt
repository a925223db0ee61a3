package app.mine.account

/** Unfolding the MPF overview row (after the passcode check) loads the overview. */
class OverviewItemAction(private val fragment: MineTabFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadAccountOverview()
    }
}

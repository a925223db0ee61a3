/*
 * A callback that reloads the owning fragment's account banner each time it runs.
 */
package app.mine.account

class ReloadAccountAction(
    private val owner: MineTabFragment
) : () -> Unit {
    override fun invoke() {
        owner.loadAccountBanner()
    }
}

/*
 * A callback that forwards each call to the fragment's root retry handler.
 */
package app.mine.account

class ShowLoadingAction(
    private val owner: MineTabFragment
) : () -> Unit {
    override fun invoke() {
        owner.onRootRetry()
    }
}

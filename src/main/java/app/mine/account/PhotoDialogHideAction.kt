/*
 * A callback, passed to loadAndHandleErrors, that shows the fragment's photo dialog.
 */
package app.mine.account

class PhotoDialogHideAction(
    private val owner: MineTabFragment
) : () -> Unit {
    override fun invoke() {
        owner.photoDialog.show()
    }
}

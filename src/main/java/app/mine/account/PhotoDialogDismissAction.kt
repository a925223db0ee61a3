/*
 * A callback, passed to the view model's load, that shows the fragment's photo dialog.
 */
package app.mine.account

class PhotoDialogDismissAction(
    private val owner: MineTabFragment
) : () -> Unit {
    override fun invoke() {
        owner.photoDialog.show()
    }
}

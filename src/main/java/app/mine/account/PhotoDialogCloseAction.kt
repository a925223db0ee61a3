/*
 * Starts avatar capture first, then dismisses the photo dialog, ignoring its Unit argument.
 */
package app.mine.account

class PhotoDialogCloseAction(
    private val owner: MineTabFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        owner.launchAvatarCapture()
        owner.photoDialog.dialog.dismiss()
    }
}

package app.mine.account

import android.graphics.Bitmap

/**
 * Class: BitmapSaveAction
 * Description: Shows the bitmap as avatar
 */
class BitmapSaveAction(
    private val fragment: MineTabFragment,
    private val bitmap: Bitmap
) : () -> Unit {

    override fun invoke() {
        // The bitmap is shown only when this action runs, not when it is built.
        fragment.showAvatar(bitmap)
    }
}

/*
 * After the dialog's first global layout pass, unregisters itself and sets the bottom sheet peek
 * height to the view's measured height, or -1 without a view.
 */
package app.product.quickmatch

import android.view.ViewTreeObserver
import app.divider.BottomSheetDialog

internal class BottomSheetHeightListener(private val dialogFragment: ProductQuickMatchDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        dialogFragment.view?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
        (dialogFragment.dialog as BottomSheetDialog).behavior?.setPeekHeight(dialogFragment.view?.measuredHeight
                ?: -1)
    }
}

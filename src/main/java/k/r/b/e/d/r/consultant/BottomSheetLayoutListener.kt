/*
 * On the first layout pass of the fragment's view, unregisters itself so it runs once. It then
 * sets the bottom sheet's peek height to that view's measured height, or -1 when the view is gone.
 */
package k.r.b.e.d.r.consultant

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetLayoutListener(
    private val fragment: ConsultantPushDialogFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.view?.viewTreeObserver?.run {
            removeOnGlobalLayoutListener(this@BottomSheetLayoutListener)
        }
        val dialog = fragment.dialog as BottomSheetDialog
        dialog.behavior.run {
            setPeekHeight(fragment.view?.measuredHeight ?: -1)
        }
    }
}

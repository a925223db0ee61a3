/*
 * Runs once after layout to offset the activity's content by the status header's height, once that
 * height has been measured.
 */
package app.consultant.detail.actions

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.mine.payment.ViewIds
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class PaddingLayoutListener(private val activity: DorraToDetailActivity) : 
    ViewTreeObserver.OnGlobalLayoutListener {
    
    // Pushes the content below the measured status header, then stops listening.
    override fun onGlobalLayout() {
        activity.findViewById<LinearLayout>(ViewIds.ll_content).setPadding(
            0,
            activity.findViewById<LinearLayout>(ViewIds.ll_service_status).measuredHeight,
            0,
            0
        )
        // Unregistering here is what makes the padding run only once; removal goes through the
        // status header's tree observer.
        activity.findViewById<LinearLayout>(ViewIds.ll_service_status).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}

/*
 * Takes load progress as a fraction and removes the loading view only at exactly 100 percent. For
 * example, 1.0 gives 100, while 0.995 truncates to 99 and leaves it showing.
 */
package app.mine.policy.ack

import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import app.mine.payment.ViewIds
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity

class PdfLoadProgressListener(private val activity: PolicyAcknowledgementPdfActivity) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        val percent = (100f * progress).toInt()
        if (percent == 100) {
            activity.findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_look_over_pdf).removeLoadingView()
        }
    }
}

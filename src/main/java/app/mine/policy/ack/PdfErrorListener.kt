/*
 * When the PDF view reports an error, this logs the exception and removes the loading view from
 * the look-over layout, so the spinner never stays up.
 */
package app.mine.policy.ack

import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import app.logging.Log2
import app.mine.payment.ViewIds
import app.pdf.view.listener.ErrorListener
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity

class PdfErrorListener(private val activity: PolicyAcknowledgementPdfActivity) : ErrorListener {

    override fun onError(t: Exception) {
        Log2.info("onAttachViewError", t)
        activity.findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_look_over_pdf).removeLoadingView()
    }
}

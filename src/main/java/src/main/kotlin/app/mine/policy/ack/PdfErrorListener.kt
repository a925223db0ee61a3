package app.mine.policy.ack

import app.logging.Log2
import app.pdf.view.listener.ErrorListener
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity

class PdfErrorListener(private val activity: PolicyAcknowledgementPdfActivity) : ErrorListener {

    /**
     * A load failure only logs and hides loading; the agree button keeps its current state.
     */
    override fun onError(t: Exception) {
        Log2.info("onAttachViewError", t)
        activity.hideLoading()
    }
}

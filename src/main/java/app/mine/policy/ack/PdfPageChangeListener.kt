package app.mine.policy.ack

import android.view.View
import cn.belnorex.ui.core.roundview.RoundTextView
import app.mine.payment.ViewIds
import app.pdf.view.listener.SizeListener
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity

class PdfPageChangeListener(private val activity: PolicyAcknowledgementPdfActivity) : SizeListener {

    override fun onSizeChanged(current: Int, total: Int) {
        // Drops every pending callback on the handler so the indicator stays a full second after
        // the latest page change.
        activity.handler!!.removeCallbacksAndMessages(null)
        activity.findViewById<RoundTextView>(ViewIds.tv_page_indicator).visibility = View.VISIBLE
        activity.findViewById<RoundTextView>(ViewIds.tv_page_indicator).text = "$current/$total"

        // Reaching the last page the first time updates the agree button
        if (!activity.pdfOpened && current == total) {
            activity.pdfOpened = true
            // Under a required countdown the button follows countDownFinished, which the
            // countdown sets true only when it ends.
            if (activity.requireCountDown) {
                activity.setAgreeButtonState(activity.countDownFinished)
            } else {
                activity.setAgreeButtonState(true)
            }
        }
        // Hides the indicator unless another page change comes within one second.
        activity.handler!!.postDelayed({ hidePageIndicator(activity) }, 1000L)
    }

    private fun hidePageIndicator(activity: PolicyAcknowledgementPdfActivity) {
        activity.findViewById<RoundTextView>(ViewIds.tv_page_indicator).visibility = View.GONE
    }
}

/*
 * Drives a countdown on the agree button from inside a coroutine. Each second it disables the
 * button and writes the seconds left into its label. When the count ends it sets
 * countDownFinished, sets the button from pdfOpened, and restores the plain label. The flags it
 * shares with the page listener decide the outcome. Cancellation passes through, and any other
 * exception is only printed.
 */
package app.mine.policy.ack

import cn.belnorex.ui.core.roundview.RoundTextView
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class PdfCountDownCoroutine(private val activity: PolicyAcknowledgementPdfActivity) {

    // Ten second countdown shown on the agree button, one tick per second
    suspend fun countDown() {
        try {
            var remaining = 10
            while (remaining >= 1) {
                activity.setAgreeButtonState(false)
                // countDownFinished stays false until all ten ticks end; the page listener reads
                // it to enable the button.
                activity.countDownFinished = false
                activity.findViewById<RoundTextView>(ViewIds.rtv_agree).text =
                    activity.getString(ResourceIds.resources_text_agree) + "($remaining)"
                delay(1000L)
                remaining--
            }
            activity.countDownFinished = true
            // Both branches leave the button enabled only if pdfOpened is true, because
            // countDownFinished was just set to true.
            if (activity.pdfOpened && activity.requireCountDown) {
                activity.setAgreeButtonState(activity.countDownFinished)
            } else {
                activity.setAgreeButtonState(activity.pdfOpened)
            }
            activity.findViewById<RoundTextView>(ViewIds.rtv_agree).text =
                activity.getString(ResourceIds.resources_text_agree)
        } catch (e: CancellationException) {
            // Rethrown so the coroutine can still be cancelled. If it is cancelled during a delay,
            // the label keeps its "(n)" suffix and countDownFinished stays false.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

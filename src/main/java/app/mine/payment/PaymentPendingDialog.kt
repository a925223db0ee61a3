/*
 * Shows the payment-pending dialog. A pending payment is reported like a failure: on dismissal it
 * goes through the provider's fail notice, or a fail result is sent.
 */
package app.mine.payment

import android.app.Activity
import android.content.DialogInterface
import app.account.session.CommonDialogs
import app.webbridge.Request
import com.soltalio.yflink.module.mine.MineJockeyProvider
import org.json.JSONObject

class PaymentPendingDialog(
    private val activity: Activity,
    private val failMessage: String?,
    private val provider: MineJockeyProvider,
    private val businessType: Int,
    private val payloads: Request,
) : () -> Unit {


    override fun invoke() {
        CommonDialogs.payPendingDialog(activity).apply {
            // Fires on every dismissal, so the request is answered however the dialog is closed.
            addOnDismissListener { di->
                onDialogConfirm(failMessage,provider, businessType, payloads, di)
            }
        }.show()
    }
    companion object {
        fun onDialogConfirm(
            failMessage: String?,
            provider: MineJockeyProvider,
            businessType: Int,
            payloads: Request,
            di: DialogInterface,
        ) {
            if (failMessage != null){
                provider.paymentNoticeFail(failMessage, businessType, payloads)
            }else{
                // With no message, the request receives {"result":"fail","code":1000}, the same
                // answer as a failed payment.
                payloads.respond(JSONObject().put("result", "fail").put("code", 1000))
            }
        }
    }




}

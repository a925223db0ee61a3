/*
 * Shows the payment-failed dialog. When the dialog is dismissed, it reports failure either through
 * the provider or straight to the web bridge request.
 */
package app.mine.payment

import android.app.Activity
import android.content.DialogInterface
import app.account.session.CommonDialogs
import app.webbridge.Request
import com.soltalio.yflink.module.mine.MineJockeyProvider
import org.json.JSONObject

class PaymentFailDialog(
    private val activity: Activity,
    private val failMessage: String?,
    private val provider: MineJockeyProvider,
    private val businessType: Int,
    private val payloads: Request,
) : () -> Unit {


    override fun invoke() {
        CommonDialogs.payFailedDialog(activity).apply {
            // Fires on every dismissal, so the request is answered however the dialog is closed.
            addOnDismissListener { di->
                onDialogConfirm(failMessage,provider, businessType, payloads, di)
            }
        }.show()
    }
    companion object {
        /**
         * Because it sits in the companion, it can be called without a dialog instance.
         */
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
                // With no message, the request receives {"result":"fail","code":1000}.
                payloads.respond(JSONObject().put("result", "fail").put("code", 1000))
            }
        }
    }




}

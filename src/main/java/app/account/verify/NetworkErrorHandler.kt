/*
 * Error callback for sending or resending a code. It dismisses the dialog, then picks a reaction
 * from the failure. Anything that is not an ApiException, has a null code or has an unlisted code
 * gets a neutral network-retry toast. Code 200402 opens the phone-invalid dialog, and the other
 * listed codes show nothing.
 */
package app.account.verify

import app.divider.AppToast
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.ui.dialog.DialogHelper
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity

class NetworkErrorHandler(val dialog: DialogHelper, val activity: VerificationCodeActivity) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        dialog.dialog.dismiss()

        // The type test must come first, because t.code can only be read after t is smart-cast to
        // ApiException.
        if (t !is ApiException) {
            toast()
        } else if (t.code == null) {
            toast()
        } else if (t.code == 200009 || t.code == 200010 || t.code == 200016
                || t.code == 200026 || t.code == 1891 || t.code == 1876) {
            // no message for these codes
        } else if (t.code == 200414 || t.code == 1895 || t.code == 200415) {

        } else if (t.code == 200402) {
            CommonDialogs.showPhoneInvalidDialog(activity).show()
        } else {
            toast()
        }

    }

    private fun toast() {
        AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
    }

}

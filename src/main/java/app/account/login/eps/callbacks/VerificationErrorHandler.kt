package app.account.login.eps.callbacks

import app.account.R
import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment

/**
 * A code login failed: a wrong (200400) or expired (200403) code says so, the session codes stay silent (their
 * own dialogs follow), anything else shows the network error.
 */
internal open class VerificationErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: PhoneVerificationFragment
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context ?: return
        when ((e as? ApiException)?.code) {
            200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> Unit
            200400 -> CommonDialogs.showErrorTips(context, fragment.getString(R.string.resources_text_verification_code_error)).show()
            200403 -> CommonDialogs.showErrorTips(context, fragment.getString(R.string.resources_text_verification_code_expired)).show()
            else -> CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}

/** The same for the EPS-code login. */
internal class VerificationErrorSwitch(dialog: DialogHelper, fragment: PhoneVerificationFragment) :
    VerificationErrorHandler(dialog, fragment)

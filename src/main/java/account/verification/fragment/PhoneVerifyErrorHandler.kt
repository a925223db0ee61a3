/*
 * Reacts to a failed phone verification call by closing the progress dialog, then showing at most
 * one dialog chosen from the error's code. Anything that is not an ApiException, or has no code,
 * gets the network error dialog. A fixed set of codes ends with no dialog. Two codes get their own
 * verification-code tips, and every other code falls back to the network error dialog.
 */
package account.verification.fragment

import app.resources.drawable2.StringResources
import app.account.session.CommonDialogs
import app.network.response.ApiException
import com.soltalio.yflink.module.account.controller.userverification.UserPhoneVerifyFragment
import app.ui.dialog.DialogHelper

class PhoneVerifyErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: UserPhoneVerifyFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        // Requires the fragment to still be attached, because !! throws on a null context.
        val context = fragment.context!!

        if (error !is ApiException) { CommonDialogs.showNetworkErrorDialog(context).show(); return }
        val errorCode = error.code
        if (errorCode == null) { CommonDialogs.showNetworkErrorDialog(context).show(); return }

        // No dialog is shown for these codes
        val serviceErrors = listOf(200009, 200010, 200016, 200026, 1891, 1876)
        if (errorCode in serviceErrors) {
            return
        }

        var handled = false
        when (errorCode) {
            in listOf(200414, 1895, 200415) -> handled = true
            200400 -> {
                CommonDialogs.showErrorTips(fragment.context!!, fragment.getString(StringResources.resources_text_verification_code_error)).show()
                handled = true
            }
            200403 -> {
                CommonDialogs.showErrorTips(fragment.context!!, fragment.getString(StringResources.resources_text_verification_code_expired)).show()
                handled = true
            }
        }
        // Codes 200414, 1895 and 200415 set handled without a dialog, so only unlisted codes reach
        // this fallback.
        if (!handled) CommonDialogs.showNetworkErrorDialog(context).show()
    }
}

/*
 * Handles a failed password-set request by dismissing the given dialog and then choosing feedback
 * from the error. Non-API errors, API errors without a code and unlisted codes show a neutral
 * network-retry toast. Listed codes show nothing, while 200420 and 200421 show the password sample
 * dialog with a retry action.
 */
package app.account.buspassword.actions

import app.divider.AppToast
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.account.session.CommonDialogs
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class SetPwdErrorHandler(private val dialog: DialogHelper, private val activity: BusPwdSetActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // This dialog is dismissed before any feedback, so the toast or sample dialog is not shown
        // beneath it.
        dialog.dialog.dismiss()
        val context = activity
        when (throwable) {
            !is ApiException -> AppToast.makeNeutral(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            else -> when (throwable.code) {
                null -> AppToast.makeNeutral(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                in listOf(200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415) -> {
                    // these codes show no message
                }
                200420, 200421 -> CommonDialogs.showBusPwdSampleDialog(context, BusPwdSetRetryAction(context)).show()
                else -> AppToast.makeNeutral(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}

/*
 * Handles a failed request from the password-modify screen. It dismisses the dialog it was given
 * and picks a reaction from the error's type and code. It then decides whether the entered old
 * password is cleared and the old-password prompt restored, and when. Generic errors show a
 * network error dialog and reset when that dialog closes. Listed codes reset at once, while 200008
 * and 200411 show their own dialogs and keep the input.
 */
package app.account.buspassword.actions

import android.content.DialogInterface
import app.account.R.string as AccountStringIds
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.locale.JsonUtil
import app.ui.dialog.DialogHelper
import com.google.common.base.Optional
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity
import com.soltalio.yflink.network.model.account.BusinessCheckData
import app.network.response.ApiException

class ModifyPwdErrorHandler(private val helper: DialogHelper, private val activity: BusPwdModifyActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // This dialog is dismissed first, so it is gone before any error dialog opens or the
        // prompt is reset.
        helper.dialog.dismiss()
        val context = activity
        // null: reset the input now; absent: leave it as is; present: reset once that dialog is dismissed
        val dialog: Optional<DialogHelper>? = when (throwable) {
            !is ApiException -> Optional.of(CommonDialogs.showNetworkErrorDialog(context).apply { show() })
            else -> when (throwable.code) {
                // An ApiException with no code is treated like a non-API error. By contrast, a
                // code such as 1891 is in the list below, yields null, and resets the input with
                // no dialog.
                null -> Optional.of(CommonDialogs.showNetworkErrorDialog(context).apply { show() })
                in listOf(200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415) -> null
                // Parses remaintimes from the error's JSON data; if parsing or the field yields
                // null, null is passed to createErrorDialog. The result is absent, so the old
                // password stays entered.
                200008 -> {
                    val remainTimes = JsonUtil.fromJson<BusinessCheckData>(throwable.data, RemainTimesCheckType().type)?.remaintimes?.toString()
                    activity.createErrorDialog(remainTimes).show()
                    Optional.absent()
                }
                // Shows the locked dialog with errtimes and unlocktime and also stores the same
                // values, either of which may be null, in PasscodeManager; the result is absent,
                // so the input is kept.
                200411 -> {
                    val checkData = JsonUtil.fromJson<BusinessCheckData>(throwable.data, ErrTimesCheckType().type)
                    val errTimes = checkData?.errtimes
                    val unlockTime = checkData?.unlocktime
                    activity.createLockedDialog(errTimes?.toString(), unlockTime).show()
                    PasscodeManager.getInstance().updateAccountLimits(errTimes, unlockTime)
                    Optional.absent()
                }
                else -> Optional.of(CommonDialogs.showNetworkErrorDialog(context).apply { show() })
            }
        }
        if (dialog == null) {
            activity.resetPasswordAndShowPrompt()
        } else if (dialog.isPresent) {
            val errorDialog = dialog.get()
            // This branch is reached by any other code, such as 500. The reset is added to the
            // helper's dismiss listener collection, and that collection is then installed on the
            // dialog, so the reset waits until the user closes it.
            errorDialog.dismissListeners.listeners.add(DialogInterface.OnDismissListener { activity.resetPasswordAndShowPrompt() })
            errorDialog.dialog.setOnDismissListener(errorDialog.dismissListeners)
        }
    }

    companion object {
        /**
         * Private extension in the companion, so only this handler uses it; it empties the stored
         * old password and restores the prompt asking for the old password first.
         */
        private fun BusPwdModifyActivity.resetPasswordAndShowPrompt() {
            viewModel.oldPassword = ""
            setPromptTitle(getString(AccountStringIds.resources_text_input_old_bus_pwd_first))
        }
    }
}

/*
 * Handles a failed digit password login: it closes the loading dialog, then picks a response from
 * the error. Non-API errors, API errors without a code and unlisted codes show a generic error
 * dialog whose dismissal resets the input. Listed codes either just reset the input or, for 200008
 * and 200411, show the fragment's remaining-times or locked dialog built from the error's data.
 * The outcome is carried as a nullable Optional, so one block at the end decides whether to reset
 * now, reset on dismiss or do nothing.
 */
package account.buspwdverify.action

import android.content.DialogInterface
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.locale.JsonUtil
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.google.common.base.Optional
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import com.soltalio.yflink.network.model.account.BusinessLoginData

internal class DigitalPwdVerifyErrorAction(
    private val dialog: DialogHelper,
    private val fragment: DigitalPwdVerifyFragment,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()

        val context = fragment.context!!

        // Shows the generic error dialog and wraps it as present, so the block at the end attaches
        // the reset-on-dismiss listener to it.
        fun showErrorDialog(): Optional<DialogHelper> {
            val errorDialog = CommonDialogs.createErrorDialog(context)
            errorDialog.show()
            return Optional.of(errorDialog)
        }

        // null: only reset the input; absent: a dialog was already shown without a dismiss hook
        val result: Optional<DialogHelper>? = if (e !is ApiException) {
            showErrorDialog()
        } else {
            val code = e.code
            if (code == null) {
                showErrorDialog()
            } else {
                val data = e.data
                when (code) {
                    // These codes show no dialog here; their null result leads straight to
                    // resetInput.
                    200009, 200010, 200016, 200026, 1891, 1876 -> null
                    200414, 1895, 200415 -> null
                    else -> {
                        val handled = when (code) {
                            200008 -> {
                                // The cast allows null, so a null parse result leaves remainTimes
                                // null when the dialog is built.
                                val loginData = JsonUtil.fromJson(data, RemainTimesLoginDataType().type) as BusinessLoginData?
                                val remainTimes = loginData?.remaintimes?.toString()
                                fragment.createRemainTimesDialog(remainTimes).show()
                                true
                            }
                            200411 -> {
                                val loginData = JsonUtil.fromJson(data, ErrorTimesLoginDataType().type) as BusinessLoginData?
                                val errorTimes = loginData?.errtimes
                                val unlockTime = loginData?.unlocktime
                                fragment.createLockedDialog(errorTimes.toString(), unlockTime).show()
                                // The locked state is also stored through updateAccountLimits,
                                // with the same error count and unlock time shown in the dialog.
                                PasscodeManager.getInstance().updateAccountLimits(errorTimes, unlockTime)
                                true
                            }
                            else -> false
                        }
                        // Handled codes return absent, so their dialog gets no reset listener and
                        // the input is left as it is. For example, code 200411 shows the locked
                        // dialog and never calls resetInput.
                        if (handled) {
                            Optional.absent()
                        } else {
                            showErrorDialog()
                        }
                    }
                }
            }
        }

        if (result == null) {
            fragment.resetInput()
        } else if (result.isPresent) {
            val errorDialog = result.get()
            val listener = DialogInterface.OnDismissListener { onDialogDismiss(fragment, it) }
            // The listener joins errorDialog.dismissListeners, and that collection is then
            // installed as the dialog's dismiss listener.
            errorDialog.dismissListeners.listeners.add(listener)
            errorDialog.dialog.setOnDismissListener(errorDialog.dismissListeners)
        }
    }

    companion object {
        /**
         * Resets the fragment's input; the DialogInterface argument is not used.
         */
        private fun onDialogDismiss(fragment: DigitalPwdVerifyFragment, di: DialogInterface) {
            fragment.resetInput()
        }
    }
}

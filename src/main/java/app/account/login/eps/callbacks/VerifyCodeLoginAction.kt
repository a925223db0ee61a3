/*
 * Runs the SMS code login once the code is entered, choosing the request by smsType. smsType 1,
 * set by QrPhoneNavigator, verifies against the phone number. Any other value, such as 3 from
 * EpsCheckSuccessHandler, verifies against the stored EPS id with rndKeyAuth. Either branch's
 * disposable is added to destroyDisposables and returned.
 */
package app.account.login.eps.callbacks

import app.account.login.DisposingSelectionCallback
import app.account.login.SelectionCallback
import app.verifycode.getDisposable
import app.account.R.id as ViewIds
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

internal class VerifyCodeLoginAction(
    private val fragment: PhoneVerificationFragment
) : (DialogHelper) -> Disposable {
    override fun invoke(loadingDialog: DialogHelper): Disposable {
        val disposable = if (fragment.getViewModel().smsType == 1) {
            val vm = fragment.getViewModel()
            val smsCode =
                fragment.requireView().findViewById<VerificationCodeView>(ViewIds.vcv_codes).getVerifyCode()
            val success = VerificationResultHandler(loadingDialog, fragment)
            val error: (Throwable) -> Unit = VerificationErrorHandler(loadingDialog, fragment)

            val phoneNumber = vm.currentPhoneNumber()
            // An empty number reports an error straight to VerificationErrorHandler and returns an
            // empty disposable, so no request is made.
            if (phoneNumber.isEmpty()) {
                error.invoke(Throwable("phone number is null"))
                Disposables.empty()
            } else {
                // getDisposable receives the loginType, the number and 1. Its disposable goes into
                // DisposingSelectionCallback alongside the success handler.
                val countdown = getDisposable(vm.loginType, vm.currentPhoneNumber(), 1)
                vm.verifyLogin(1, phoneNumber, smsCode, null, DisposingSelectionCallback(success, countdown), error)
            }
        } else {
            // Verification with the EPS id instead of the phone number
            val epsId = fragment.getViewModel().enteredEpsId
            val vm = fragment.getViewModel()
            val smsCode =
                fragment.requireView().findViewById<VerificationCodeView>(ViewIds.vcv_codes).getVerifyCode()
            val rndKeyAuth = fragment.getViewModel().rndKeyAuth
            val success = VerificationListHandler(loadingDialog, fragment)
            val error = VerificationErrorSwitch(loadingDialog, fragment)
            // Type 3 passes epsId where the phone branch passes the number, and rndKeyAuth where
            // that branch passes null.
            vm.verifyLogin(3, epsId, smsCode, rndKeyAuth, SelectionCallback(success), error)
        }
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}

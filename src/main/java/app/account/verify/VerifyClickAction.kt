/*
 * Checks the entered code when given a dialog helper. It reads the code from vcv_codes and the
 * contact and scene from the view model, then sends them with the activity's send type to
 * verifyVerificationCode. On success, control passes through VerifyCodeViewModel to
 * VerifySuccessAction. Failures go to VerifyErrorHandler.
 */
package app.account.verify

import account.passcode.service.AccountRequests
import app.account.R.id as ViewIds
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import com.soltalio.yflink.network.model.EmptyData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class VerifyClickAction(val activity: VerificationCodeActivity) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val verifyCode = activity.findViewById<VerificationCodeView>(ViewIds.vcv_codes).getVerifyCode()
        val viewModel = activity.viewModel
        val verifyType = activity.sendType()
        val onSend = VerifySuccessAction(dialog, activity, verifyCode)
        val onError = VerifyErrorHandler(dialog, activity)

        val disposable: Disposable
        val sendTo = viewModel.contact

        // With a null or empty contact, no request is made. The error handler runs at once, and
        // because a plain Throwable is not an ApiException, it shows the network error dialog.
        if (sendTo.isNullOrEmpty()) {
            onError.invoke(Throwable("phone number or email is null"))
            // Subscribing to a one-item Observable finishes at once, so this branch still has a
            // Disposable to register and return.
            disposable = Observable.just(Unit).subscribe()
        } else {
            disposable = AccountRequests
                    .verifyVerificationCode(verifyType, sendTo, verifyCode, viewModel.bizScene)
                    .subscribe(
                            Consumer<EmptyData> { VerifyCodeViewModel.handleSendSuccessAndRefresh(onSend, viewModel, sendTo, it) },
                            Consumer<Throwable> { VerifyCodeViewModel.notifyErrorSilently(onError, it) })
        }

        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }

}

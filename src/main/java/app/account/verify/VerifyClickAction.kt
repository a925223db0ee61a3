package app.account.verify

import account.passcode.service.AccountRequests
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import com.soltalio.yflink.network.model.EmptyData
import t.a.o_2
import t.a.v.b_2
import t.a.w.c_2

class VerifyClickAction(val activity: VerificationCodeActivity) : (DialogHelper) -> b_2 {

    override fun invoke(dialog: DialogHelper): b_2 {
        // Read when clicked; this exact string is what is returned on success.
        val verifyCode = activity.findViewById<VerificationCodeView>(ViewIds.vcv_codes).verifyCode
        val viewModel = activity.viewModel
        val verifyType = activity.sendType
        val onSend = VerifySuccessAction(dialog, activity, verifyCode)
        val onError = VerifyErrorHandler(dialog, activity)

        val disposable: b_2
        val sendTo = viewModel.contact

        // With no contact, nothing is sent. onError runs at once with a plain Throwable, which
        // VerifyErrorHandler shows as a network error. A value is still returned and registered.
        if (sendTo.isNullOrEmpty()) {
            onError.invoke(Throwable("phone number or email is null"))
            disposable = o_2.b(Unit).b()
        } else {
            disposable = AccountRequests
                    .verifyVerificationCode(verifyType, sendTo, verifyCode, viewModel.bizScene)
                    .a(
                            c_2<EmptyData> { VerifyCodeViewModel.handleSendSuccessAndRefresh(onSend, viewModel, sendTo, it) },
                            c_2<Throwable> { VerifyCodeViewModel.notifyErrorSilently(onError, it) })
        }

        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }

}

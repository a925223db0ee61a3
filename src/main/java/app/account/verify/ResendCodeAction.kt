package app.account.verify

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import t.a.v.b_2

class ResendCodeAction(val activity: VerificationCodeActivity) : (DialogHelper) -> b_2 {

    override fun invoke(dialog: DialogHelper): b_2 {
        val disposable = activity.viewModel
                .sendSmsCode(
                        activity.sendType,
                        ClearCodesAction(dialog, activity),
                        NetworkErrorHandler(dialog, activity))
        // Registered with the activity and also returned, so both the activity and the caller hold
        // it.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }

}

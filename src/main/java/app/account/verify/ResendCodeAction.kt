/*
 * Resend step that takes a dialog helper. It asks the activity's view model to send a code of the
 * activity's send type, with ClearCodesAction on success and NetworkErrorHandler on failure.
 */
package app.account.verify

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import io.reactivex.disposables.Disposable

class ResendCodeAction(val activity: VerificationCodeActivity) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val disposable = activity.viewModel
                .sendSmsCode(
                        activity.sendType(),
                        ClearCodesAction(dialog, activity),
                        NetworkErrorHandler(dialog, activity))
        // The subscription is tied to the activity's lifetime and is also returned to the caller.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }

}

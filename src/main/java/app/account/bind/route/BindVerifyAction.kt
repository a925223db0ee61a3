/*
 * Requests an SMS code for the activity's current step through its view model, and ties the
 * subscription to the activity's lifetime. Both the success and the error handler dismiss the
 * given dialog.
 */
package app.account.bind.route

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity
import io.reactivex.disposables.Disposable

class BindVerifyAction(
    private val activity: BindVerificationCodeActivity,
) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val disposable = activity.viewModel.sendSmsCode(
            activity.currentStep,
            DismissAndClearCodesAction(dialog, activity),
            BindErrorHandlerBlock(dialog, activity),
        )
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}

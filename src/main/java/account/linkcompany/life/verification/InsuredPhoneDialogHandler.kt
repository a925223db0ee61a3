/*
 * Starts the SMS code request through viewModel.sendSmsCode and gives the same DialogHelper to
 * both callbacks so either can close it: InsuredPhoneCaptchaSuccessAction on success,
 * InsuredPhoneNetworkErrorHandler on failure.
 */
package account.linkcompany.life.verification

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment
import io.reactivex.disposables.Disposable

/**
 * 发送被保人短信验证码，并将请求交给 Fragment 管理
 */
class InsuredPhoneDialogHandler(
    private val fragment: InsuredPhoneVerificationFragment
) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val disposable = fragment.viewModel.sendSmsCode(
            1,
            InsuredPhoneCaptchaSuccessAction(dialog, fragment),
            InsuredPhoneNetworkErrorHandler(dialog, fragment)
        )

        // The disposable is registered with the fragment and also returned to the caller.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}

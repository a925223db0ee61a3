/*
 * Serves as a dialog callback that starts the SMS code request and returns its Disposable to the
 * caller. The same Disposable is also kept in the fragment's destroyDisposables.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

import app.ui.dialog.DialogHelper

import io.reactivex.disposables.Disposable

/**
 * 对话框回调：调用 sendSmsCode，并把返回的 [Disposable] 交给 fragment 管理.
 */
class EbVerifyDialogHandler(
    private val fragment: EbPhoneVerificationFragment,
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        // The argument 1 is passed through unchanged. On success, EbDismissAndShakeCodeAction
        // closes the dialog and opens the keyboard on the code field. On failure,
        // EbVerifyErrorHandler closes the dialog and reports the error.
        val d = fragment.viewModel.sendSmsCode(
            1,
            EbDismissAndShakeCodeAction(dialog, fragment),
            EbVerifyErrorHandler(dialog, fragment)
        )
        fragment.destroyDisposables.addAll(d)
        return d
    }
}

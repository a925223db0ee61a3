/*
 * Sends the biometrics password update as the action of a loading dialog, using the three values
 * DigitalPwdIntentHandler stored in the view model: bizCode as the old password, bizNo as the new
 * one and bizToken as the third argument. Success shows the open-success toast and failure shows
 * the open-failure toast, and both actions then call onNumberKeyClick(-1).
 */
package account.buspwdverify.action

import account.passcode.service.BusPasswordService
import io.reactivex.disposables.Disposables
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import io.reactivex.disposables.Disposable

internal class DigitalPwdUpdateAction(
    private val fragment: DigitalPwdVerifyFragment,
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = fragment.viewModel
        val successAction = BiometricsOpenSuccessAction(fragment)
        val errorAction = BiometricsOpenFailureAction(fragment)

        val oldPassword = viewModel.bizCode
        val newPassword = viewModel.bizNo
        val digit = viewModel.bizToken
        // If any value is null or empty, no request is made and the failure toast path runs. The
        // loading dialog is closed first on every path.
        val disposable = if (oldPassword.isNullOrEmpty() || newPassword.isNullOrEmpty() || digit.isNullOrEmpty()) {
            dialog.dialog.dismiss()
            errorAction(Throwable("password || randomPassword || randomPasswordEncrypt is null or empty"))
            Disposables.empty()
        } else {
            // Both callbacks dismiss the loading dialog before their toast action runs.
            BusPasswordService.updateBiometricsPassword(oldPassword, newPassword, digit).subscribe({ dialog.dialog.dismiss(); successAction() }, { dialog.dialog.dismiss(); errorAction(it) })
        }

        return disposable
    }
}

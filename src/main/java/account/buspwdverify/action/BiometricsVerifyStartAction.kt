/*
 * Starts biometric password verification as the action of a loading dialog. It locks the dialog
 * open, hides the verify content and sends a business login request with type 3 and the view
 * model's loginType. The request's success callback runs BiometricsCancelAction and its error
 * callback runs BiometricsErrorAction, and both dismiss this dialog.
 */
package account.buspwdverify.action

import account.R
import account.passcode.service.BusPasswordService
import android.view.View
import android.widget.LinearLayout
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.BiometricsPwdVerifyFragment
import io.reactivex.disposables.Disposable

internal class BiometricsVerifyStartAction(
    private val fragment: BiometricsPwdVerifyFragment,
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        dialog.dialog.setCancelable(false)
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_bus_pwd_verify_content).visibility = View.INVISIBLE

        val viewModel = fragment.viewModel
        val successAction = BiometricsCancelAction(dialog, fragment)
        val errorAction = BiometricsErrorAction(dialog, fragment)

        val type = 3
        val disposable = BusPasswordService.businessLogin(type, viewModel.loginType).subscribe({ successAction() }, { errorAction(it) })
        // The disposable is registered in destroyDisposables and also returned to the caller.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}

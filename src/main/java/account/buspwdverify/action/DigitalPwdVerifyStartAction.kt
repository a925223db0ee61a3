/*
 * Starts digit password verification as the action of a loading dialog. It locks the dialog open,
 * hides the verify content and logs in with type 1 and the view model's bizCode. Success goes to
 * DigitalPwdSubmitAction and failure to DigitalPwdVerifyErrorAction, both bound to the same
 * dialog.
 */
package account.buspwdverify.action

import account.R
import account.passcode.service.BusPasswordService
import android.view.View
import android.widget.LinearLayout
import io.reactivex.disposables.Disposables
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import io.reactivex.disposables.Disposable

internal class DigitalPwdVerifyStartAction(
    private val fragment: DigitalPwdVerifyFragment,
    private val useBiometrics: Boolean,
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        dialog.dialog.setCancelable(false)
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_bus_pwd_verify_content).visibility = View.INVISIBLE

        val viewModel = fragment.viewModel
        val successAction = DigitalPwdSubmitAction(dialog, fragment, useBiometrics)
        val errorAction = DigitalPwdVerifyErrorAction(dialog, fragment)

        val password = viewModel.bizCode
        // A null or empty password skips the request, and the error action runs at once with a
        // plain Throwable. That action treats it as a non-API error and shows the generic error
        // dialog.
        val disposable = if (password.isNullOrEmpty()) {
            errorAction(Throwable("password is null or empty"))
            Disposables.empty()
        } else {
            val type = 1
            BusPasswordService.businessLogin(type, password).subscribe({ successAction() }, { errorAction(it) })
        }

        // The empty disposable is registered too, so on both paths the returned disposable is also
        // tracked by the fragment.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}

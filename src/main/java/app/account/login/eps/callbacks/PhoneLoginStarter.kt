package app.account.login.eps.callbacks

import app.account.R
import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.login.PhoneLoginFragment
import io.reactivex.disposables.Disposable

/**
 * The phone login's loading dialog: sends the SMS code to the entered number, then opens the code screen. A
 * wrong number (200402) or too many codes (200404) say so; the session codes stay silent; anything else shows
 * the retry toast.
 */
internal class PhoneLoginStarter(private val fragment: PhoneLoginFragment) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = fragment.viewModel
        viewModel.loginType = 1
        viewModel.smsType = 1
        val disposable = viewModel.sendSmsCode(1, {
            dialog.dialog.dismiss()
            NavHostFragment.findNavController(fragment).navigate(R.id.account_action_phone_login_to_verification)
        }, { e ->
            dialog.dialog.dismiss()
            val context = fragment.context ?: return@sendSmsCode
            when ((e as? ApiException)?.code) {
                200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> Unit
                200402 -> CommonDialogs.showPhoneInvalidDialog(context).show()
                200404 -> CommonDialogs.createNoticeDialog(context).show()
                else -> AppToast.show(context, context.getString(R.string.resources_text_network_exception_and_retry))
            }
        })
        fragment.destroyDisposables.add(disposable)
        return disposable
    }
}

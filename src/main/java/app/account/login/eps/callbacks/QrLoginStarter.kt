package app.account.login.eps.callbacks

import android.app.Activity
import android.content.Intent
import app.account.login.LoginQrCodeViewModel
import app.account.session.ServiceProviders
import app.locale.JsonUtil
import app.network.response.ApiException
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity
import com.soltalio.yflink.network.model.qrcode.LoginQRCodeInfo
import io.reactivex.disposables.Disposable

/**
 * The code login's loading dialog: looks up the scanned key, and hands the phone number it names back to the
 * caller as QR_CODE_PHONE. A code not in effect (200451) or expired (200452) opens the failed page; the session
 * codes stay silent; anything else shows the network error dialog.
 */
internal class QrLoginStarter(private val activity: CodeLoginActivity) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val onInfo: (LoginQRCodeInfo) -> Unit = { info ->
            dialog.dialog.dismiss()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("QR_CODE_PHONE", info.clientmobile))
            activity.finish()
        }
        val onError: (Throwable) -> Unit = { e ->
            dialog.dialog.dismiss()
            when ((e as? ApiException)?.code) {
                200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> Unit
                200451 -> activity.openFailedPage(false)
                200452 -> activity.openFailedPage(true)
                else -> activity.errorDialog.show()
            }
        }
        val disposable = ServiceProviders.getAccountProvider()
            .getQrCodeInfo(activity.viewModel.qrCodeContent)
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .subscribe({ data ->
                val info = JsonUtil.gson.fromJson(data.info, LoginQRCodeInfo::class.java)
                if (info == null) {
                    onError(ApiException(200451, ""))
                } else {
                    LoginQrCodeViewModel.onLoginQrInfo(onInfo, info)
                }
            }, { e -> LoginQrCodeViewModel.logLoginQrError(onError, e) })
        activity.disposable = disposable
        return disposable
    }
}

package app.account.login.eps.callbacks

import android.content.Intent
import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Takes the image picked from the gallery: decodes the code it holds and hands the text on as a scan result.
 * An unreadable image, or one without a code, shows the unrecognised tip.
 */
internal class QrImageHandler(private val activity: CodeLoginActivity) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        val bitmap = activity.loadScaledBitmap(data?.data)
        if (bitmap == null) {
            activity.showDecodeError(IllegalArgumentException("no image"))
            return
        }
        if (!activity.disposable.isDisposed) {
            activity.disposable.dispose()
        }
        activity.disposable = Single.fromCallable { activity.decodeQrCode(bitmap) }
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> activity.runOnUiThread { activity.onScanResultReady(result) } },
                { error -> activity.runOnUiThread { activity.showDecodeError(error) } })
        activity.addDisposableUntilDestroy(activity.disposable)
    }
}

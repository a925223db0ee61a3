/*
 * Takes an image-picker result Intent, loads the bitmap from its data URI and decodes a QR code
 * from it off the main thread. On success the decoded content goes to submitBindCode; on failure
 * the throwable goes to onScanIdentifyFailed. The activity's single disposable field holds the
 * running decode.
 */
package app.account.bind.route

import android.content.Intent
import app.shared.rx.util.RxUtils
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity
import t.a.o_2

class CodeBindImageDecodeHandler(
    private val activity: CodeBindActivity
) : Function1<Intent, Unit> {
    override fun invoke(data: Intent) {
        activity.getLocalBitmap(data.data)?.let { imgBitmap ->
            if (!activity.disposable.isDisposed) {
                activity.disposable.dispose()
            }
            activity.disposable = RxUtils.applySchedulers(
                o_2.a { activity.decodeQrCode(imgBitmap) }
            ).a({
                activity.submitBindCode(it)
            }) { throwable ->
                activity.onScanIdentifyFailed(throwable)
            }
        }
    }
}

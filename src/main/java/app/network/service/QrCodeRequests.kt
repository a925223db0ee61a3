/*
 * Holds logging helpers for QR code check and submit requests, plus parseQrCodeInfo, which decodes
 * the JSON text carried in a QRCodeData's info field.
 */
package app.network.service

import app.locale.JsonUtil
import app.logging.Log2
import com.soltalio.yflink.network.model.account.QrCodeSubmitResponse
import com.soltalio.yflink.network.model.qrcode.QRCodeData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable

object QrCodeRequests {

    private fun logCheckQrCodeStart(qrType: String, disposable: Disposable) {
        Log2.verbose("start to check qrCode information,type = $qrType")
    }

    private fun onCheckQrCodeSuccess(qrType: String,data:QRCodeData) {
        Log2.verbose("check qrCode information success, type = $qrType")
    }

    /**
     * Failures are logged at info level together with the QR type, while starts and successes are
     * logged at verbose level.
     */
    private fun onCheckQrCodeError(qrType: String, e: Throwable) {
        Log2.info("check qrCode information,error =$e, type = $qrType")
    }

    /**
     * Parses item.info with the shared JsonUtil.gson into the requested class and wraps the result
     * in Observable.just. It returns an ObservableSource, the shape a flatMap function returns,
     * which emits the one decoded object.
     */
    private fun <T> parseQrCodeInfo(type: Class<T>, item: QRCodeData): ObservableSource<T> {
        val detail= JsonUtil.gson.fromJson(item.info,type)
        return Observable.just(detail)
    }

    private fun logQrCodeSubmitStart(disposable: Disposable) {
        Log2.verbose("start to qr code submit")
    }

    private fun onQrCodeSubmitSuccess(message: QrCodeSubmitResponse) {
        Log2.verbose("qr code submit success")
    }

    private fun onQrCodeSubmitError(e: Throwable) {
        Log2.info("qr code submit failed, error = $e")
    }
}

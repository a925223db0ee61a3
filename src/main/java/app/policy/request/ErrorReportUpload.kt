package app.policy.request

import app.logging.Log2
import app.rx.RxUtils
import com.soltalio.yflink.network.model.user.OssData
import t.a.o_2
import t.a.s_2
import t.a.v.b_2

/**
 * Logs a fixed message. The disposable is never read.
 */
fun logUploadStart(disposable: b_2) = Log2.verbose("start to upload error report")

/**
 * Only the message is logged; data is not read.
 */
fun logUploadSuccess(data: OssData) = Log2.verbose("upload error report success")

fun logUploadFailure(e: Throwable) = Log2.info("upload error report failed, error = $e")

// Emits nothing when the upload result carries no oid
fun toObservableOrEmpty(data: OssData): s_2<OssData> =
        if (data.oid == null) RxUtils.empty()
        else o_2.b(data)

/*
 * Log helpers for an error-report upload, plus a check that turns OssData with a null oid into an
 * EmptyResponseException and otherwise passes it on as a SingleSource for flatMap.
 */
package app.policy.request

import app.logging.Log2
import app.network.response.CommonResponseTransformer
import app.network.response.EmptyResponseException
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

fun logUploadStart(disposable: Disposable) = Log2.verbose("start to upload error report")

fun logUploadSuccess(data: OssData) = Log2.verbose("upload error report success")

fun logUploadFailure(e: Throwable) = Log2.info("upload error report failed, error = $e")

// Fails with EmptyResponseException when the upload result carries no oid
fun toObservableOrEmpty(data: OssData): SingleSource<OssData> =
        if (data.oid == null) Single.error(EmptyResponseException())
        else Single.just(data)

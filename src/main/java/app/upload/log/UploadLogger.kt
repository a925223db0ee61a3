/*
 * Top-level callbacks that log the start, success and failure of a file upload. Only the failure
 * message includes its argument.
 */
package app.upload.log

import app.logging.Log2
import com.soltalio.yflink.network.model.CommonResponse
import io.reactivex.disposables.Disposable

fun startUpload(disposable: Disposable) {
    Log2.info("start to upload file")
}

fun uploadSuccess(response: CommonResponse<*>) {
    Log2.info("upload file success")
}

fun uploadFailed(e: Throwable) {
    Log2.error("upload file failed, error = $e")
}

/*
 * Finishes the request after a failed upload or copy: dismisses the dialog, answers with result
 * code -1 and clears the captured image.
 */
package app.jockey.bridge

import app.logging.Log2
import org.json.JSONObject

class UploadFailureCallback2(private val owner: PictureUploadHandler, private val result: JSONObject) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.progressDialog.dialog.dismiss()
        Log2.info("upload the photo file failed, error = $error")
        // isCanceled stays "0", so the failure shows only in result.code.
        result.put("isCanceled", "0")
        result.put("type", "FILE")
        result.put("result", JSONObject().apply {
            put("code", -1)
        })
        Log2.verbose("takePictureOid for Jockey completed response: $result")

        owner.pendingRequest?.respond(result)
        PictureUploadHandler.clearCaptureImage(owner)
    }
}

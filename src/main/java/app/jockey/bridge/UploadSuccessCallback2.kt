/*
 * Finishes the request after a successful upload: dismisses the progress dialog, nests the whole
 * upload response under "result", answers the request and clears the captured image.
 */
package app.jockey.bridge

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.user.OssData
import app.logging.Log2
import app.locale.JsonUtil
import org.json.JSONObject

class UploadSuccessCallback2(
    private val owner: PictureUploadHandler,
    private val result: JSONObject
) : (CommonResponse<OssData>) -> Unit {
    override fun invoke(response: CommonResponse<OssData>) {
        owner.progressDialog.dialog.dismiss()
        result.put("isCanceled", "0")
        result.put("type", "FILE")
        // The response is serialized with JsonUtil and parsed back, so it is stored as a nested
        // JSONObject rather than a string.
        result.put("result", JSONObject(JsonUtil.toJson(response).toString()))
        Log2.verbose("takePictureOid for Jockey completed response: $result")

        owner.pendingRequest?.respond(result)
        PictureUploadHandler.clearCaptureImage(owner)
    }
}

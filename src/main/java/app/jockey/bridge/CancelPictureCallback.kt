/*
 * Reports a canceled picture pick by setting isCanceled to "1" on the shared response JSON and
 * sending it to the owner's pending request, if any.
 */
package app.jockey.bridge

import app.logging.Log2
import org.json.JSONObject

/**
 * 取消选择图片的回调
 */
internal class CancelPictureCallback(
	private val responseJson: JSONObject,
	private val owner: PictureUploadHandler
) : () -> Unit {
	override fun invoke() {
		responseJson.put("isCanceled", "1")
		Log2.verbose("takePicture for Jockey completed response: $responseJson")
		owner.pendingRequest?.respond(responseJson)
	}
}

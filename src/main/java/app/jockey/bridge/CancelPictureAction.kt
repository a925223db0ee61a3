/*
 * Reports a cancellation by sending {"isCanceled":"1"} to the pending request's callback, and
 * sends nothing when no request or callback is pending.
 */
package app.jockey.bridge

import app.logging.Log2
import org.json.JSONObject

class CancelPictureAction(private val owner: PictureUploadHandler) : () -> Unit {
    override fun invoke() {
        val data = JSONObject()
        data.put("isCanceled", "1")
        Log2.verbose("takePicture for Jockey completed response: $data")
        owner.pendingRequest?.callback?.onResult(data)
    }
}

/*
 * Opens the system content picker limited to images, with read and persistable URI grant flags,
 * and passes the outcome to handlers built from the shared owner and one empty JSONObject; the
 * chooser dialog is closed at once.
 */
package app.jockey.bridge

import android.content.Context
import android.content.Intent
import app.activityresult.launch
import app.activityresult.then
import app.logging.Log2
import org.json.JSONObject

class ChoosePhotoAlbumAction(private val owner: PictureUploadHandler) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        Log2.verbose("click to choose photo from album")
        val data = JSONObject()

        // 1. 使用 Intent.ACTION_GET_CONTENT 来获取相册中的相片
        // 2. 当用户选择了相片之后，会调用对应的回调函数
        owner.hostContract.hostBase.launch(
            Intent(Intent.ACTION_GET_CONTENT).apply {
                this.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // 这里只允许获取相片
                this.type = "image/*"
            }
        ).then(
            onResolved = ImagePickResultHandler(owner, data),
            onRejected = CancelPictureCallback(data, owner),
            onResult = IgnoreActivityResult
        )

        // This runs as soon as the launch call returns, not when the picker finishes, so the
        // chooser closes while the picker is still on screen.
        owner.pictureChooseDialog.dialog.dismiss()
    }
}

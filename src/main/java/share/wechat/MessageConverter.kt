/*
 * Converts each kind of share content into a WeChat SDK WXMediaMessage. toWXMediaMessage picks a
 * media object for each content subclass. The miniprogram, music, video and webpage branches pass
 * that object to buildMessage, which copies the title, description and thumbnail. The image and
 * text branches build their messages inline. Since ShareContent2 is sealed, adding a new content
 * type means adding a branch here.
 */
package share.wechat

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import common.image.bitmapToByteArray
import share.core.content.EmptyContent
import share.core.content.ImageContent
import share.core.content.MiniProgramContent
import share.core.content.MusicContent
import share.core.content.ShareContent2
import share.core.content.TextContent
import share.core.content.VideoContent
import share.core.content.WebpageContent

object MessageConverter {

    /**
     * 将分享内容转换为微信消息.
     */
    fun toWXMediaMessage(params: ShareContent2): WXMediaMessage {
        // The when covers every subclass of the sealed ShareContent2, so it needs no else branch.
        // EmptyContent yields a bare message with no media object.
        return when (params) {
            is EmptyContent -> WXMediaMessage()
            is ImageContent -> {
                // The image payload is built from the thumbnail bitmap, and the same bitmap is
                // compressed to JPEG bytes for the preview.
                val imgObj = WXImageObject(params.thumbnail)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                msg.thumbData =
                    bitmapToByteArray(
                        32f,
                        100,
                        params.thumbnail,
                        Bitmap.CompressFormat.JPEG
                    )
                // Title and description are copied only when non-empty, so a null or empty string
                // leaves the message default untouched.
                if (!params.title.isNullOrEmpty()) {
                    msg.title = params.title
                }
                if (!params.description.isNullOrEmpty()) {
                    msg.description = params.description
                }
                msg
            }
            is MiniProgramContent -> {
                // Uses the release type with a null userName and path; buildMessage adds the
                // title, description and thumbnail.
                val miniProgram = WXMiniProgramObject().apply {
                    this.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    this.userName = null
                    this.path = null
                }
                buildMessage(miniProgram, params)
            }

            is MusicContent -> {
                // Music is sent as a webpage object that points at the music URL.
                buildMessage(WXWebpageObject(params.musicUrl), params)
            }

            is TextContent -> {
                // The description doubles as the message text. Unlike the title, it is assigned
                // even when it is null or empty.
                WXTextObject(params.description).let {
                    val msg = WXMediaMessage()
                    msg.mediaObject = it
                    msg.description = params.description
                    if (!params.title.isNullOrEmpty()) {
                        msg.title = params.title
                    }
                    msg
                }
            }

            is VideoContent -> {
                WXVideoObject().apply {
                    videoUrl = params.videoUrl
                }.let {
                    buildMessage(it, params)
                }
            }

            is WebpageContent -> {
                buildMessage(
                    WXWebpageObject(params.webpageUrl), params
                )
            }
        }
    }

    /**
     * Shared by most branches: sets the media object, copies a non-empty title and description,
     * and adds JPEG thumbnail bytes only when a thumbnail is present.
     */
    private fun buildMessage(mediaObject: WXMediaMessage.IMediaObject, content: ShareContent2): WXMediaMessage {
        val msg = WXMediaMessage()
        msg.mediaObject = mediaObject
        if (!content.title.isNullOrEmpty()) {
            msg.title = content.title
        }
        if (!content.description.isNullOrEmpty()) {
            msg.description = content.description
        }

        content.thumbnail?.run {
            msg.thumbData = bitmapToByteArray(32f, 100, this, Bitmap.CompressFormat.JPEG)
        }
        return msg
    }
}

/*
 * Provides share setup helpers: a per-platform settings map, a blocking bitmap loader, and a step
 * that copies text and an optional thumbnail onto share content. An absent Optional flows into
 * applyShareParams as a missing thumbnail.
 */
package app.share.panel

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.common.base.Optional
import share.core.content.ShareContent2
import share.core.platform.Platform

object ShareHelper {
  /**
   * Builds a new map on each call; SortId runs "1" to "6" as strings, and only the two WeChat
   * entries and Facebook carry app keys.
   */
  fun getPlatformConfigs(): Map<Platform, HashMap<String, Any>> {
    return mapOf(
      Pair(
        Platform.WEIXIN_CHAT, hashMapOf(
          "AppId" to "YOUR_WECHAT_APP_ID",
          "AppSecret" to "YOUR_WECHAT_APP_SECRET",
          "SortId" to "1"
        )
      ),
      Pair(
        Platform.WEIXIN_TIMELINE, hashMapOf(
          "AppId" to "YOUR_WECHAT_APP_ID",
          "AppSecret" to "YOUR_WECHAT_APP_SECRET",
          "SortId" to "2"
        )
      ),
      Pair(
        Platform.FACEBOOK, hashMapOf(
          "ConsumerKey" to "YOUR_FACEBOOK_APP_ID",
          "ShareByAppClient" to "true", "SortId" to "3"
        )
      ),
      Pair(Platform.WHATSAPP, hashMapOf("SortId" to "4")),
      Pair(Platform.COPY_LINK, hashMapOf("SortId" to "5")),
      Pair(Platform.EXPLORE, hashMapOf("SortId" to "6"))
    )
  }

  fun loadBitmap(context: Context, url: String?): Optional<Bitmap> {
    // get() blocks the calling thread until Glide finishes, so call this off the main thread; a
    // failed load throws instead of returning absent.
    val future = Glide.with(context).asBitmap()
      .load(url)
      .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    return Optional.of(future.get())
  }

  /**
   * Mutates and returns the same shareParams instance, so the result can be chained.
   */
  fun applyShareParams(
    title: String?,
    description: String?,
    bitmap: Optional<Bitmap>,
    shareParams: ShareContent2
  ): ShareContent2 {
    shareParams.title = title
    shareParams.description = description
    // Leaves the thumbnail unset when the bitmap is absent, such as after onBitmapError.
    if (bitmap.isPresent) shareParams.thumbnail = bitmap.get()
    return shareParams
  }

  /**
   * Discards the error and returns absent.
   */
  fun onBitmapError(it: Throwable): Optional<Bitmap> = Optional.absent()
}

/*
 * Contract for following a share attempt: its start, an error, completion with a result map,
 * cancellation, and a check run before sharing that can intercept it.
 */
package share.core

import share.core.content.ShareContent2
import share.core.platform.Platform

/**
 * 分享状态回调
 */
interface ShareCallback {
    fun onStart(platform: Platform)
    fun onError(sharePlatform: Platform?, throwable: Throwable)
    fun onComplete(platform: Platform, hashMap: HashMap<String, Any>)
    fun isIntercepted(sharePlatform: Platform, content: ShareContent2?): Boolean
    fun onCancel(platform: Platform)
}

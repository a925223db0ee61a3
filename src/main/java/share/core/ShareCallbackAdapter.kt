/*
 * ShareCallback whose methods do nothing, so subclasses override only the events they need.
 * isIntercepted returns false, so no share is intercepted by default.
 */
package share.core

import share.core.content.ShareContent2
import share.core.platform.Platform

/**
 * 分享回调adapter.
 */
open class ShareCallbackAdapter : ShareCallback {
    override fun onStart(platform: Platform) {
    }

    override fun onError(sharePlatform: Platform?, throwable: Throwable) {
    }

    override fun onComplete(platform: Platform, hashMap: HashMap<String, Any>) {
    }

    override fun isIntercepted(sharePlatform: Platform, content: ShareContent2?): Boolean {
        return false
    }

    override fun onCancel(platform: Platform) {
    }
}

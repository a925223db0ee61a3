/*
 * Opens a web page from WebpageContent in an outside viewer under Platform.EXPLORE. perform checks
 * in turn for a tracked activity, the content type and a network url, and answers any failed check
 * with onError. Only when all three pass does it fire an ACTION_VIEW intent.
 */
package app.share.browser

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import share.core.platform.Platform

class ExploreHandler : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        val activity = ActivityTracker.getInstance().activity?.get()
        if (activity == null) {
            callback?.onError(Platform.EXPLORE, IllegalShareParamsException())
            return
        }

        if (shareParams !is WebpageContent) {
            callback?.onError(Platform.EXPLORE, IllegalShareParamsException())
            return
        }

        if (URLUtil.isNetworkUrl(shareParams.webpageUrl)) {
            callback?.onStart(Platform.EXPLORE)

            val url = shareParams.webpageUrl
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If no app handles the intent, startActivity throws ActivityNotFoundException and
            // onComplete is not reached.
            activity.startActivity(intent)

            // A successful launch reports onStart and then onComplete with the url.
            callback?.onComplete(Platform.EXPLORE, hashMapOf<String, Any>("url" to url))
        } else {
            callback?.onError(Platform.EXPLORE, IllegalShareParamsException())
        }
    }
}

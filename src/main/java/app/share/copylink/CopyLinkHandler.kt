/*
 * Hands a web page's title and url to DateFormatter.copyLink and reports the outcome under
 * Platform.COPY_LINK. A missing tracked activity or content that is not WebpageContent ends in
 * onError before onStart.
 */
package app.share.copylink

import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import share.core.platform.Platform
import common.util.DateFormatter

class CopyLinkHandler : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        val activity = ActivityTracker.getInstance().activity?.get()
        if (activity == null) {
            callback?.onError(Platform.COPY_LINK, IllegalShareParamsException())
            return
        }

        if (shareParams !is WebpageContent) {
            callback?.onError(Platform.COPY_LINK, IllegalShareParamsException())
            return
        }

        // onStart is reported before the copy, so a successful run reports onStart and then
        // onComplete with the url.
        callback?.onStart(Platform.COPY_LINK)

        val title = shareParams.title
        val url = shareParams.webpageUrl
        // The live activity is passed along with the title and url. onComplete reports only the
        // url, and it is not reached if copyLink throws.
        DateFormatter.copyLink(activity, title, url)
        callback?.onComplete(Platform.COPY_LINK, hashMapOf<String, Any>("url" to url))

    }
}

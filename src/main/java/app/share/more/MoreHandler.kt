/*
 * Accepts only WebpageContent while a tracked activity exists, and reports its url back through
 * the callback under Platform.MORE. Any failed check gives onError with no onStart.
 */
package app.share.more

import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import share.core.platform.Platform

class MoreHandler : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        // The activity is fetched only to confirm that one is tracked, and nothing else here uses
        // it.
        val activity = ActivityTracker.getInstance().activity?.get()
        if (activity == null) {
            callback?.onError(Platform.MORE, IllegalShareParamsException())
            return
        }

        if (shareParams !is WebpageContent) {
            callback?.onError(Platform.MORE, IllegalShareParamsException())
            return
        }

        // onStart comes first, then onComplete with the url. No other work is done with the
        // content.
        callback?.onStart(Platform.MORE)

        val url = shareParams.webpageUrl

        callback?.onComplete(Platform.MORE, hashMapOf<String, Any>("url" to url))

    }
}

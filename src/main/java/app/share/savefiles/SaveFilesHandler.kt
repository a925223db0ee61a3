/*
 * Checks for a tracked activity and for WebpageContent, then reports onStart and onComplete with
 * the url under Platform.SAVE_FILES. A failed check gives onError before onStart.
 */
package app.share.savefiles

import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import share.core.platform.Platform

class SaveFilesHandler : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        val activity = ActivityTracker.getInstance().activity?.get()
        if (activity == null) {
            callback?.onError(Platform.SAVE_FILES, IllegalShareParamsException())
            return
        }

        if (shareParams !is WebpageContent) {
            callback?.onError(Platform.SAVE_FILES, IllegalShareParamsException())
            return
        }

        // onStart comes first, then onComplete with the url. No file is written here.
        callback?.onStart(Platform.SAVE_FILES)

        // The map handed to onComplete holds just this url, under the key url, for the caller to
        // act on.
        val url = shareParams.webpageUrl

        callback?.onComplete(Platform.SAVE_FILES, hashMapOf<String, Any>("url" to url))

    }
}

/*
 * Shares text, image, webpage or video content to WhatsApp. perform builds an ACTION_SEND intent
 * limited to the WhatsApp package and hands it to WhatsappCallbackActivity, started from the
 * activity that ActivityTracker holds. Before building the intent, perform checks through the
 * package manager that the client is installed. It then maps the content type to a MIME type and
 * extras, subscribes a WhatsappResultObserver to Cancel events on RxBus and calls onStart. The
 * observer maps the first event's code to complete, cancel or error, holds the callback only
 * weakly and disposes itself after that event.
 */
package share.whatsapp

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.ShareLogger
import share.core.content.ImageContent
import share.core.content.ShareContent2
import share.core.content.TextContent
import share.core.content.VideoContent
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import app.share.error.ShareFailureException
import share.core.platform.Cancel
import share.core.platform.Platform
import share.event.RxBus
import app.share.init.ContextHolder
import cn.belnorex.share.sourceraw.sourceraw.whatsapp.WhatsappCallbackActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.HashMap

class WhatsappSharer : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        // Installed means getPackageInfo returned non-null. A null app context gives null and so
        // counts as not installed. Any exception, such as NameNotFoundException for an absent
        // package, is logged and also counts as not installed.
        val installed = try {
            ContextHolder.appContext
                    ?.packageManager
                    ?.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES) != null
        } catch (e: Exception) {
            ShareLogger.logger.error("check whatsapp client valid error, e = $e")
            false
        }
        if (!installed) {
            // When not installed the callback gets ShareFailureException and nothing is subscribed
            // or started.
            callback?.let { it.onError(Platform.WHATSAPP, ShareFailureException()) }
            return
        }

        val req = when (shareParams) {
            is TextContent -> { // 文本分享
                Intent().apply {
                    type = "text/plain"
                    // Null or empty title and description are omitted, so a TextContent with
                    // neither gives an intent with no extras.
                    if (!shareParams.title.isNullOrEmpty()) putExtra(Intent.EXTRA_SUBJECT, shareParams.title)
                    if (!shareParams.description.isNullOrEmpty()) putExtra(Intent.EXTRA_TEXT, shareParams.description)
                }
            }
            is ImageContent -> { // 图片分享
                Intent().apply {
                    type = "image/*"
                    // The image path is parsed as a URI string as given; without a path the intent
                    // carries only the image MIME type.
                    if (!shareParams.imagePath.isNullOrEmpty()) {
                        putExtra(Intent.EXTRA_STREAM, Uri.parse(shareParams.imagePath))
                    }
                }
            }
            is WebpageContent -> { // 网页分享
                Intent().apply {
                    type = "text/plain"
                    // With a title the text is the title and the URL on two lines, e.g. title A
                    // and URL B give "A\nB"; without a title only the URL is sent.
                    if (!shareParams.title.isNullOrEmpty()) {
                        putExtra(Intent.EXTRA_SUBJECT, shareParams.title)
                        putExtra(Intent.EXTRA_TEXT, shareParams.title + "\n" + shareParams.webpageUrl)
                    } else {
                        putExtra(Intent.EXTRA_TEXT, shareParams.webpageUrl)
                    }
                }
            }
            is VideoContent -> { // 视频分享
                Intent().apply {
                    type = "video/*"
                    // Only lowBandUrl is sent as the stream; when it is empty the intent has just
                    // the video MIME type.
                    if (!shareParams.lowBandUrl.isNullOrEmpty()) {
                        putExtra(Intent.EXTRA_STREAM, Uri.parse(shareParams.lowBandUrl))
                    }
                }
            }
            else -> throw IllegalShareParamsException()
        }
        // Action and package are set once after the branch, so every content type gets the same
        // ACTION_SEND aimed only at the WhatsApp package.
        req.action = Intent.ACTION_SEND
        req.setPackage("com.whatsapp")

        // With no tracked activity, or one already collected, perform does nothing more: no
        // subscription, no onStart and no callback call.
        val activity = ActivityTracker.getInstance().activityRef?.get()
        activity?.let {
            RxBus.getInstance()
                    .observe(Cancel::class.java)
                    .subscribe(WhatsappResultObserver(callback))
            callback?.let { callback -> callback.onStart(Platform.WHATSAPP) }
            // The send intent is not started directly; it rides as the whatsapp_params extra into
            // WhatsappCallbackActivity, which is started from the tracked activity.
            val intent = Intent(activity, WhatsappCallbackActivity::class.java)
            intent.putExtra("whatsapp_params", req)
            activity.startActivity(intent)
        }
    }

    class WhatsappResultObserver(callback: ShareCallback?) : Observer<Any> {
        private var disposable: Disposable? = null
        /**
         * Held weakly, so a collected callback means events are dropped while the subscription
         * still ends.
         */
        private val callbackRef: WeakReference<ShareCallback?> = WeakReference(callback)
        override fun onComplete() {
        }

        /**
         * Code 0 completes with an empty map, 1 cancels and 2 errors with the carried throwable,
         * which must be non-null. Other codes reach no callback, and the subscription ends after
         * any single event.
         */
        override fun onNext(o: Any) {
            val result = o as Cancel
            callbackRef.get()?.let {
                when (result.code) {
                    0 -> it.onComplete(Platform.WHATSAPP, HashMap())
                    1 -> it.onCancel(Platform.WHATSAPP)
                    2 -> it.onError(Platform.WHATSAPP, result.throwable!!)
                }
            }
            disposable?.dispose()
        }

        override fun onSubscribe(d: Disposable) {
            // Stored so onNext and onError can dispose the subscription.
            disposable = d
        }

        /**
         * A stream error is forwarded as a WhatsApp share error and ends the subscription like a
         * result does.
         */
        override fun onError(e: Throwable) {
            callbackRef.get()?.let {
                it.onError(Platform.WHATSAPP, e)
            }
            disposable?.dispose()
        }
    }
}

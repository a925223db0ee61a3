/*
 * Turns image, web page or video content into a Facebook share model and hands it to
 * FacebookCallbackActivity. perform builds the model first. If a tracked activity exists, it then
 * subscribes a FacebookCallback2 to Success events on RxBus, reports onStart and launches the
 * activity with the model as an extra. The result arrives later as a Success whose code
 * FacebookCallback2 maps onto the caller's ShareCallback, and the subscription is then disposed.
 */
package app.share.facebook

import android.content.Intent
import android.net.Uri
import share.core.ActivityTracker
import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ImageContent
import share.core.content.ShareContent2
import share.core.content.VideoContent
import share.core.content.WebpageContent
import app.share.error.IllegalShareParamsException
import share.core.platform.Success
import share.core.platform.Platform
import share.event.RxBus
import cn.belnorex.share.sourceraw.sourceraw.facebook.FacebookCallbackActivity
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class FacebookHandler : ShareAction {

    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        // Subtype checks run in the order ImageContent, WebpageContent, VideoContent. Any other
        // content throws IllegalShareParamsException to the caller instead of reaching the
        // callback.
        val fbContent: ShareContent<*, *> = when {
            shareParams is ImageContent -> {
                val imagePost = shareParams
                val photoBuilder = SharePhotoContent.Builder()
                val photo = SharePhoto.Builder().apply {
                    when {
                        // The source is picked in the order imagePath, imageUrl, then thumbnail
                        // bitmap. If all three are empty, the photo is built with no source.
                        !imagePost.imagePath.isNullOrEmpty() -> setImageUrl(Uri.parse(imagePost.imagePath))
                        !imagePost.imageUrl.isNullOrEmpty() -> setImageUrl(Uri.parse(imagePost.imageUrl))
                        imagePost.thumbnail != null -> setBitmap(imagePost.thumbnail)
                    }
                }
                photoBuilder.addPhoto(photo.build())
                photoBuilder.build()
            }
            shareParams is WebpageContent -> {
                val webpagePost = shareParams
                val contentBuilder = ShareLinkContent.Builder().apply {
                    setContentUrl(Uri.parse(webpagePost.webpageUrl))
                    if (!webpagePost.title.isNullOrEmpty()) {
                        // A non-empty title goes in as the quote, while the url is set without any
                        // check.
                        setQuote(webpagePost.title)
                    }
                }
                contentBuilder.build()
            }
            shareParams is VideoContent -> {
                val videoPost = shareParams
                val video = ShareVideo.Builder().apply {
                    when {
                        // lowBandUrl wins over videoUrl, and either one is set as the local url.
                        // With neither, the video has no url.
                        !videoPost.lowBandUrl.isNullOrEmpty() -> setLocalUrl(Uri.parse(videoPost.lowBandUrl))
                        !videoPost.videoUrl.isNullOrEmpty() -> setLocalUrl(Uri.parse(videoPost.videoUrl))
                    }
                }

                val videoContent = ShareVideoContent.Builder().apply {
                    setVideo(video.build())
                    // The title and the description are each set only when non-empty.
                    videoPost.title.also {
                        if (!it.isNullOrEmpty()) {
                            setContentTitle(videoPost.title)
                        }
                    }

                    videoPost.description.also {
                        if (!it.isNullOrEmpty()) {
                            setContentDescription(videoPost.description)
                        }
                    }
                }
                videoContent.build()
            }
            else -> throw IllegalShareParamsException()
        }

        // With no tracked activity, the model is built but nothing is launched and no callback
        // fires.
        val activity = ActivityTracker.getInstance().activity?.get()
        if (activity != null) {
            // The observer is subscribed before the launch, so it is in place before the launched
            // activity can post a result. Each call adds a new subscription.
            RxBus.getInstance()
                    .observe(Success::class.java)
                    .subscribe(FacebookCallback2(callback))
            callback?.onStart(Platform.FACEBOOK)
            val intent = Intent(activity, FacebookCallbackActivity::class.java)
            intent.putExtra("facebook_params", fbContent)
            activity.startActivity(intent)
        }
    }

    /**
     * Holds the callback only weakly, so results for a collected callback are dropped; the
     * subscription is still disposed.
     */
    class FacebookCallback2(callback: ShareCallback?) : Observer<Any> {
        var subscription: Disposable? = null
        val listenerRef = WeakReference<ShareCallback?>(callback)

        override fun onNext(obj: Any) {
            // The cast assumes every item is a Success.
            val result = obj as Success
            val listener = listenerRef.get()
            if (listener != null) {
                // Result codes posted by FacebookCallbackActivity
                when (result.code) {
                    // Code 1 (cancelled) maps to onCancel, 0 to onComplete with an empty map, and 2 to onError.
                    // Other codes only end the subscription.
                    1 -> {
                        listener.onCancel(Platform.FACEBOOK)
                    }
                    0 -> {
                        listener.onComplete(Platform.FACEBOOK, hashMapOf())
                    }
                    2 -> {
                        val error = result.throwable
                        listener.onError(Platform.FACEBOOK, error!!)
                    }
                }
            }
            // Disposing after the first item, whatever its code, limits each perform to one
            // reported result.
            subscription?.dispose()
        }

        override fun onSubscribe(subscription: Disposable) {
            // Stored so that onNext and onError can end the subscription.
            this.subscription = subscription
        }

        /**
         * A stream error is passed to the callback as a FACEBOOK error.
         */
        override fun onError(t: Throwable) {
            val listener = listenerRef.get()
            listener?.onError(Platform.FACEBOOK, t)
            subscription?.dispose()
        }

        override fun onComplete() {

        }
    }
}

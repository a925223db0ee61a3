/*
 * Shares content to the WeChat timeline through the WeChat SDK and reports the outcome to a
 * ShareCallback. perform converts the content to a WeChat media message, builds a send request
 * with the timeline scene, and checks that the API is initialized and the client installed. It
 * then subscribes a TimelineResultObserver to ShareResult events on RxBus, calls onStart and sends
 * the request. The observer holds the callback weakly, maps the first event's code to at most one
 * callback call and disposes its own subscription.
 */
package share.wechat.timeline

import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import app.share.error.ShareException
import share.core.platform.Platform
import share.core.platform.ShareResult
import share.event.RxBus
import app.share.init.WeChatInitializer
import share.wechat.MessageConverter
import cn.belnorex.share.core.exception.InitializationException
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.HashMap

class WechatTimelineSharer : ShareAction {
    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        // 1. 将shareParams转换为WXMediaMessage
        val weChatMediaMessage = MessageConverter.toWXMediaMessage(shareParams)
        // 2. 构造出分享请求
        val req = SendMessageToWX.Req().apply {
            // The transaction is the millisecond clock as text, so requests built within the same
            // millisecond get equal transactions.
            transaction = System.currentTimeMillis().toString()
            // The timeline scene is what separates this request from the chat sharer's
            // WXSceneSession.
            scene = SendMessageToWX.Req.WXSceneTimeline
            message = weChatMediaMessage
        }

        val api = WeChatInitializer.api
        // An uninitialized API reports InitializationException and returns before onStart or any
        // subscription.
        if (api == null) {
            callback?.let { it.onError(Platform.WEIXIN_TIMELINE, InitializationException()) }
            return
        }
        // 检查微信客户端是否安装
        val installed = api.isWXAppInstalled
        // A missing WeChat client reports ShareException instead of sending, again with no
        // onStart.
        if (!installed) {
            callback?.let { it.onError(Platform.WEIXIN_TIMELINE, ShareException()) }
            return
        }

        // 3. 注册微信回调事件
        RxBus.getInstance()
                .observe(ShareResult::class.java)
                .subscribe(TimelineResultObserver(callback))

        // 4. 分享开始
        callback?.let { it.onStart(Platform.WEIXIN_TIMELINE) }
        // The subscription is registered before sendReq, so it exists by the time the request goes
        // out.
        api.sendReq(req)
    }

    class TimelineResultObserver(callback: ShareCallback?) : Observer<Any> {
        private var disposable: Disposable? = null
        /**
         * If the callback has been collected by the time the event arrives, the event is consumed
         * silently but the subscription still ends.
         */
        private val callbackRef: WeakReference<ShareCallback?> = WeakReference(callback)
        override fun onComplete() {
        }

        override fun onNext(o: Any) {
            // Code 0 completes, 1 cancels and 2 fails with the carried throwable, which must not be
            // null. Other codes are ignored but still end the subscription.
            val result = o as ShareResult
            callbackRef.get()?.let {
                when (result.code) {
                    0 -> it.onComplete(Platform.WEIXIN_TIMELINE, HashMap())
                    1 -> it.onCancel(Platform.WEIXIN_TIMELINE)
                    2 -> it.onError(Platform.WEIXIN_TIMELINE, result.throwable!!)
                }
            }
            // One event ends the subscription, so each perform call handles a single result.
            disposable?.dispose()
        }

        override fun onSubscribe(d: Disposable) {
            // Saved so that either terminal path can dispose the subscription.
            disposable = d
        }

        override fun onError(e: Throwable) {
            callbackRef.get()?.let {
                it.onError(Platform.WEIXIN_TIMELINE, e)
            }
            // A stream error is passed to the callback under the timeline platform and also ends
            // the subscription.
            disposable?.dispose()
        }
    }
}

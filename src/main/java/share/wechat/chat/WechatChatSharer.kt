/*
 * Sends share content to a WeChat chat through the WeChat SDK and reports the outcome to a
 * ShareCallback. perform converts the content to a WeChat media message and wraps it in a send
 * request. It then checks the API and the installed client, subscribes a ChatResultObserver to
 * Failure events on RxBus, calls onStart and sends the request. The observer holds the callback
 * weakly, turns the first event it handles into at most one callback call, and then disposes its
 * own subscription.
 */
package share.wechat.chat

import share.core.ShareAction
import share.core.ShareCallback
import share.core.content.ShareContent2
import app.share.error.ShareException
import share.core.platform.Failure
import share.core.platform.Platform
import share.event.RxBus
import app.share.init.WeChatInitializer
import share.wechat.MessageConverter
import cn.belnorex.share.core.exception.InitializationException
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.HashMap

class WechatChatSharer : ShareAction {
    override fun perform(shareParams: ShareContent2, callback: ShareCallback?) {
        // 1. 将shareParams转换为WXMediaMessage
        val weChatMediaMessage = MessageConverter.toWXMediaMessage(shareParams)

        // 2. 构造出分享请求
        val req = SendMessageToWX.Req().apply {
            // The transaction is the current time in milliseconds as text, so two requests built
            // in the same millisecond carry the same value.
            transaction = System.currentTimeMillis().toString()
            // Scene is the only request field that differs from the timeline sharer, which uses
            // WXSceneTimeline.
            scene = SendMessageToWX.Req.WXSceneSession
            message = weChatMediaMessage
        }

        val api = WeChatInitializer.api
        // Without an initialized API the callback gets an InitializationException and returns
        // before any subscription or onStart; the message has already been converted by then.
        if (api == null) {
            callback?.let { it.onError(Platform.WEIXIN_CHAT, InitializationException()) }
            return
        }
        // 检查微信客户端是否安装
        val installed = api.isWXAppInstalled
        if (!installed) {
            callback?.let { it.onError(Platform.WEIXIN_CHAT, ShareException()) }
            return
        }

        // 3. 注册微信回调事件
        RxBus.getInstance()
            .observe(Failure::class.java)
            .subscribe(ChatResultObserver(callback))

        // 4. 分享开始
        callback?.let { it.onStart(Platform.WEIXIN_CHAT) }
        // The observer is subscribed and onStart is called before sendReq, so the subscription
        // exists before the request leaves; early returns above leave no subscription behind.
        api.sendReq(req)
    }

    class ChatResultObserver(callback: ShareCallback?) : Observer<Any> {
        private var disposable: Disposable? = null
        /**
         * Weak reference: if the callback is collected before a result arrives, the event still
         * ends the subscription but reaches no callback.
         */
        private val callbackRef: WeakReference<ShareCallback?> = WeakReference(callback)
        override fun onComplete() {
        }

        override fun onNext(o: Any) {
            // Codes 0, 1 and 2 map to complete, cancel and error, and code 2 needs a non-null
            // throwable. Any other code reaches no callback but still ends the subscription.
            val result = o as Failure
            callbackRef.get()?.let {
                when (result.code) {
                    0 -> it.onComplete(Platform.WEIXIN_CHAT, HashMap())
                    1 -> it.onCancel(Platform.WEIXIN_CHAT)
                    2 -> it.onError(Platform.WEIXIN_CHAT, result.throwable!!)
                }
            }
            // Disposing after the first event stops this observer from also handling results meant
            // for later shares, which subscribe observers of their own.
            disposable?.dispose()
        }

        override fun onSubscribe(d: Disposable) {
            // Kept so onNext and onError can end the subscription themselves.
            disposable = d
        }

        /**
         * A stream error reaches the callback as a share error and ends the subscription, the same
         * as a result event.
         */
        override fun onError(e: Throwable) {
            callbackRef.get()?.let {
                it.onError(Platform.WEIXIN_CHAT, e)
            }
            disposable?.dispose()
        }
    }
}

/*
 * Dispatches share requests to per-platform share actions and sets up the platforms an app
 * configures. init must run first: it records each configured platform in registeredPlatforms and
 * runs that platform's initializer with its settings map. share then checks the platform and
 * content, gives the callback a chance to intercept, and hands the content to a newly built
 * ShareAction. Every rejection is reported through callback.onError. Because the object is a
 * singleton, registeredPlatforms is state shared by every caller.
 */
package cn.belnorex.share.sourceraw

import android.content.Context
import share.core.ShareAction
import share.core.ShareCallback
import share.core.ShareLogger
import share.core.ShareOperator
import share.core.content.EmptyContent
import share.core.content.ShareContent2
import app.share.error.IllegalShareParamsException
import app.share.error.IllegalSharePlatformException
import share.core.platform.Platform
import app.share.browser.ExploreHandler
import app.share.copylink.CopyLinkHandler
import app.share.facebook.FacebookHandler
import app.share.more.MoreHandler
import app.share.savefiles.SaveFilesHandler
import share.wechat.chat.WechatChatSharer
import share.wechat.timeline.WechatTimelineSharer
import share.whatsapp.WhatsappSharer
import app.share.init.ContextHolder
import app.share.init.FacebookInitializer
import app.share.init.Initializer
import app.share.init.WeChatInitializer
import cn.belnorex.share.core.exception.InitializationException

object SourceRawShareOperatorImpl : ShareOperator {
    /**
     * Rebuilt on every init call in the iteration order of the settings map; platforms without an
     * initializer are still listed.
     */
    val registeredPlatforms: MutableList<Platform> = mutableListOf()

    /**
     * Both WeChat platforms map to WeChatInitializer, so configuring chat and timeline runs it
     * twice, once with each settings map; any other unlisted platform gets null and no setup.
     */
    private fun getInitializer(platform: Platform): Initializer? {
        return when (platform) {
            Platform.FACEBOOK -> FacebookInitializer
            Platform.WHATSAPP -> ContextHolder
            Platform.WEIXIN_CHAT -> WeChatInitializer
            Platform.WEIXIN_TIMELINE -> WeChatInitializer
            else -> null
        }
    }

    /**
     * Builds a new action object on each call, so no action state carries over between shares.
     */
    private fun getShareAction(platform: Platform): ShareAction? {
        return when (platform) {
            Platform.WEIXIN_CHAT -> WechatChatSharer()
            Platform.WEIXIN_TIMELINE -> WechatTimelineSharer()
            Platform.FACEBOOK -> FacebookHandler()
            Platform.WHATSAPP -> WhatsappSharer()
            Platform.COPY_LINK -> CopyLinkHandler()
            Platform.EXPLORE -> ExploreHandler()
            Platform.MORE -> MoreHandler()
            Platform.SAVE_FILES -> SaveFilesHandler()
        }
    }

    override fun init(
            applicationContext: Context,
            platformDevInfo: Map<Platform, HashMap<String, Any>>
    ) {
        // Clearing first means a second init replaces the earlier list instead of adding to it.
        registeredPlatforms.clear()
        platformDevInfo.forEach { (platform, devInfo) ->
            registeredPlatforms.add(platform)
            getInitializer(platform)?.initialize(applicationContext, devInfo)
        }
    }

    override fun share(
            platform: Platform?,
            shareParams: ShareContent2?,
            callback: ShareCallback?
    ) {
        // Checks run in order: null platform, EmptyContent, interception, then null content. The
        // returns inside apply leave share itself, so the closing fallback runs only when no
        // action was built.
        val shareAction = when {
            platform == null -> {
                callback?.onError(platform, IllegalSharePlatformException(platform))
                return
            }

            shareParams is EmptyContent -> {
                ShareLogger.logger.log("share failed, shareParams is IllegalShareParams")
                callback?.onError(platform, IllegalShareParamsException())
                return
            }
            else -> getShareAction(platform)?.apply {
                // An interceptor returning true stops the share with no error callback; it is
                // asked before the null check, so it may receive null content.
                if (callback?.isIntercepted(platform, shareParams) == true) {
                    return
                }

                if (shareParams != null) {
                    perform(shareParams, callback)
                } else {
                    ShareLogger.logger.log("share failed, shareParams is null")
                    callback?.onError(
                            platform, IllegalShareParamsException()
                    )
                }
            }
        }
        shareAction ?: callback?.onError(
                platform,
                InitializationException()
        )
    }
}

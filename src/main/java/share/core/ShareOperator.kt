package share.core

import android.content.Context
import share.core.content.ShareContent2
import share.core.platform.Platform

/**
 * 分享操作器.
 */
interface ShareOperator {
    /**
     * 初始化分享平台参数.
     *
     * @param applicationContext context
     * @param platformDevInfo 各占平台初始化信息
     */
    fun init(
        applicationContext: Context,
        platformDevInfo: Map<Platform, HashMap<String, Any>>
    )

    /**
     * 分享.
     *
     * @param sharePlatform 分享平台
     * @param content 分享内容
     * @param callback 状态回调
     */
    fun share(sharePlatform: Platform?, content: ShareContent2?, callback: ShareCallback?)

    /**
     * 空实现.
     */
    object NoOp : ShareOperator {
        override fun init(
            applicationContext: Context,
            platformDevInfo: Map<Platform, HashMap<String, Any>>
        ) {
            // NoOp
        }

        // Never calls the callback, so a caller waiting for onStart, onComplete or onError gets no
        // event at all. Its init also ignores its arguments.
        override fun share(sharePlatform: Platform?, content: ShareContent2?, callback: ShareCallback?) {
            // NoOp
        }
    }
}

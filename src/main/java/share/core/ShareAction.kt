package share.core

import share.core.content.ShareContent2

/**
 * 分享动作代理.
 */
fun interface ShareAction {
    /**
     * 执行分享动作.
     *
     * @param content 需要分享的内容
     * @param shareCallback 分享动作回调
     */
    fun perform(content: ShareContent2, shareCallback: ShareCallback?)
}

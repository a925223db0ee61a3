package share.core.content

/**
 * 小程序.
 */
class MiniProgramContent : ShareContent2()

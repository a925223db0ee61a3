package share.core.content

/**
 * 分享文本.
 */
class TextContent : ShareContent2()

package share.core.content

/**
 * 空内容.
 */
class EmptyContent : ShareContent2()

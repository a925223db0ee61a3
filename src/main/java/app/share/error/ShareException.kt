package app.share.error

/**
 * 分享异常.
 */
class ShareException : Throwable()

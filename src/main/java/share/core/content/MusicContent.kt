package share.core.content

/**
 * 分享音乐.
 */
class MusicContent(var musicUrl: String) : ShareContent2()

package share.core.content

/**
 * 分享视频.
 *
 */
class VideoContent(
    var videoUrl: String?,
    var lowBandUrl: String?
) : ShareContent2()

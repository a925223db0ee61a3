package app.auth.session

/**
 * 会话信息
 *
 * @property timestamp 时间戳
 * @property timeout 超时时间
 * @property rndKey 会话密钥
 * @property tradeSession 交易会话
 */
class SessionInfo(
    var timestamp: Long = 0L,
    var timeout: Int = 30 * 60,
    var rndKey: String = "",
    var tradeSession: String = ""
)

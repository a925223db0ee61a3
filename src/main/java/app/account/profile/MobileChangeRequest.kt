package app.account.profile

/**
 * 换绑手机请求
 *
 * @property requestId 请求ID
 * @property businessClientId 客户ID
 * @property newMobile 新手机号
 * @property reason 换绑原因
 */
class MobileChangeRequest(
    val requestId: Int,
    val businessClientId: String,
    val newMobile: String,
    val reason: String
)

package app.account.profile

/**
 * 换绑手机请求
 *
 * @property businessType 业务类型
 * @property businessClientId 客户ID
 * @property newMobile 新手机号
 * @property reason 换绑原因
 */
class MobileChangeRequest(
    val businessType: Int,
    val businessClientId: String,
    val newMobile: String,
    val reason: String
)

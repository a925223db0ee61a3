package app.account.profile

/**
 * 绑定请求
 *
 * @property bindType 绑定类型
 * @property mmaClientId 客户ID
 * @property clientType 客户类型
 * @property businessClientId 客户ID
 * @property acctId 账户ID
 * @property accountId 账户
 * @property accountTypeName 账户类型名字
 * @property policyNoAndCertNo 保单号和证件号
 * @property canPayPremium 是否可支付保费
 * @property isDefault whether this is the selected account
 */
class BindRequest(
    var bindType: Int = -1,
    var mmaClientId: String = "",
    var clientType: Int = -1,
    var businessClientId: String = "",
    var acctId: Long = -1,
    var accountId: String = "",
    var accountTypeName: String = "",
    var policyNoAndCertNo: String = "",
    var canPayPremium: Boolean = false,
    var optIn: String = "",
    var isDefault: Boolean = false
)

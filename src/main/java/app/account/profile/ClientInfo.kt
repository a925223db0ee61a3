package app.account.profile

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 客户资料
 *
 * @property autoBind 自动绑定标记；只读
 * @property mobileArea 手机区号
 * @property businessClientId 业务客户 id
 * @property acctId 账户 id
 * @property cardCount 银行卡数量
 * @property policyNo 关联保单号
 * @property certNo 关联证件号码
 * @property accountIds 账户列表
 */
class ClientInfo(
    // region business
    var businessType: Int = -1,
    var type: Int = -1,
    var nickName: String = "",
    var gender: Int = -1,
    var policyStatus: Int = -1,
    val canPayPremium: Boolean = true,
    var clientType: Int = -1,
    val autoBind: Int = -1,
    // endregion

    // region protocol
    val mmaClientId: String = "",
    val mobileArea: String = "",
    val mobile: String = "",
    var businessClientId: String = "",
    var acctId: Long = -1,
    // endregion

    // region account
    var cardCount: Int = -1,
    var policyNo: String = "",
    var certNo: String = "",
    var accountIds: List<AccountItem> = mutableListOf()
) : JsonSerializable

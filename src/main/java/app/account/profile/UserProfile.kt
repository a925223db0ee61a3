package app.account.profile

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 用户资料
 *
 * @property avatar 用户头像
 * @property autoUnbind 自动解绑标记
 * @property nickname 用户昵称
 * @property gender 性别
 * @property policyStatus 保单状态
 * @property canPayPremium 是否可支付保费
 * @property clientType 客户类型
 * @property autoBind 自动绑定
 * @property mobileArea 手机区号
 * @property mobile 手机号
 * @property accountInfoModels 账户详情
 */
class UserProfile(
    // region business
    var type: Int = -1,
    var avatar: String = "",
    var autoUnbind: Int = -1,
    var nickname: String = "",
    var gender: Int = -1,
    var policyStatus: Int = -1,
    val canPayPremium: Boolean = true,
    var clientType: Int = -1,
    // endregion

    // region protocol
    val autoBind: Int = -1,
    val mobileArea: String = "",
    val mobile: String = "",
    // endregion

    // region account
    var accountInfoModels: List<ClientInfo> = mutableListOf()
) : JsonSerializable

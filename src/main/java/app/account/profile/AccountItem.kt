package app.account.profile

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 账户资料
 *
 * @property accountId 账户ID
 * @property accountType 账户类型
 * @property accountTypeName 账户类型名称
 * @property title 账户标题
 * @property titleChi 账户中文标题
 */
class AccountItem(
    val accountId: String = "",
    val accountType: String = "",
    val accountTypeName: String = "",
    val title: String = "",
    val titleChi: String = ""
) : JsonSerializable

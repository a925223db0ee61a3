package app.insurance.policy

import java.io.Serializable

/**
 * 保单申请
 *
 * @property holderChineseName 持有人中文名字
 * @property holderEnglishName 持有人英文名字
 * @property insurantChineseName 被保人中文名字
 * @property insurantEnglishName 被保人英文名字
 * @property productName 主险名字
 * @property productNameEn 主险英文名字
 * @property productNameSc 主险简中名字
 * @property productNameTc 主险繁中名字
 * @property agentCode 代理人
 * @property overpaidPremium 多缴
 * @property additionalInsurance 附加险
 */
class PolicyApplication(

    val holderChineseName: String,

    val holderEnglishName: String,

    val insurantChineseName: String,

    val insurantEnglishName: String,

    val productName: String,

    val productNameEn: String,

    val productNameSc: String,

    val productNameTc: String,

    val agentCode: String,

    val overpaidPremium: String,

    var additionalInsurance: MutableList<InsuranceDetail>

) : Serializable

/*
 * Maps one remaining-claims entry to a benefit name, empty when null, and a remaining visit count,
 * 0 when null.
 */
package app.policy.clinical

import com.soltalio.yflink.network.model.policy.EbRemaingClaimsItem

class BenefitRemainItem(item: EbRemaingClaimsItem) {
    /**
     * 门诊津贴可用类型列表名
     */
    val welfareProjectName: String = item.benefitItems ?: ""

    /**
     * 门诊津贴可用类型列表剩余次数
     */
    val remainVisits: Int = item.remainVisit ?: 0
}

/*
 * Maps one member detail entry to a client id and a name, each turned into an empty string when
 * null.
 */
package app.policy.clinical

import com.soltalio.yflink.network.model.policy.EbMemberDetailItem

class MemberItem(item: EbMemberDetailItem) {
    /**
     * 门诊津贴成员id
     */
    val memberClientId: String = item.ebClientId ?: ""

    /**
     * 门诊津贴成员姓名
     */
    val memberName: String = item.ebName ?: ""
}

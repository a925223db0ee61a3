/*
 * Pairs a caller-given index with a member's client id and name, each null mapped to empty.
 */
package app.policy.medical

import com.soltalio.yflink.network.model.policy.EbMemberDetailItem

class MemberSummary(val memberIndex: Int, item: EbMemberDetailItem) {
    val clientId: String = item.ebClientId ?: ""
    val name: String = item.ebName ?: ""
}

/*
 * Flattens a network ClaimRecordItem into a display model whose fields are all non-null strings,
 * so list code needs no null checks.
 */
package k.r.b.e.e.e0.claimrecord

import com.soltalio.yflink.network.model.claim.ClaimRecordItem

data class ClaimRecordItemModel(
    val policyNumber: String,
    val claimStatus: String,
    val insuredName: String,
    val claimType: String,
    val benefitName: String,
    val claimNumber: String,
    val submitDate: String,
    val incidentDate: String,
    val claimApprovedDate: String
) {
    /**
     * Each missing field becomes an empty string, so a null claimApprovedDate is stored as ""
     * rather than null.
     */
    constructor(item: ClaimRecordItem) : this(
        item.policyNumber.orEmpty(),
        item.claimStatus.orEmpty(),
        item.insuredName.orEmpty(),
        item.claimType.orEmpty(),
        item.benefitName.orEmpty(),
        item.claimNumber.orEmpty(),
        item.submitDate.orEmpty(),
        item.incidentDate.orEmpty(),
        item.claimApprovedDate.orEmpty()
    )
}

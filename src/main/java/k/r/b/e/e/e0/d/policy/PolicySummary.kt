/*
 * Flattens an EbPolicyItem into non-null strings, each missing field becoming an empty string, so
 * absent and blank values look the same to callers.
 */
package k.r.b.e.e.e0.d.policy

import com.soltalio.yflink.network.model.policy.EbPolicyItem

class PolicySummary(item: EbPolicyItem) {
    val clientId: String = item.ebClientId ?: ""
    val name: String = item.ebName ?: ""
    val policyNo: String = item.ebPolicyNo ?: ""
    val certNo: String = item.ebCertNo ?: ""
    val effectiveDate: String = item.ebEffDate ?: ""
    val dependency: String = item.ebDepend ?: ""
    val benefitListUrl: String = item.ebBenefitListUrl ?: ""
    val cardFlag: String = item.ebCardFlag ?: ""
}

/*
 * Takes policy number and product name from the response, replacing null with empty strings.
 */
package app.consultant.model

import com.soltalio.yflink.network.model.myconsultant.ConsultantPolicyItemResponse

class ConsultantPolicy(item: ConsultantPolicyItemResponse) {
    val policyNumber: String = item.policyno ?: ""
    val productName: String = item.productname ?: ""
}

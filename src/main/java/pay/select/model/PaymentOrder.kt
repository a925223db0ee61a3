/*
 * Serializable payment order for one policy; payment fields start as -1 or empty strings until a
 * creation result fills them.
 */
package pay.select.model

import app.insurance.policy.PolicyApplication
import mine.account.status.PayMethod
import java.io.Serializable

class PaymentOrder(val policyNo: String, val policyDetail: PolicyApplication, val currency: String,
                    val amount: String, val index: Int) : Serializable {

    var selectedPayMethod: PayMethod? = null
    val payMethods: MutableList<PayMethod> = mutableListOf()
    var note: String = ""
    var paymentId: Int = -1
    var ePaymentUrl: String = ""
    var urlParameters: String = ""
    var expiryDate: String = ""

    /**
     * Replaces the contents in place, so the same list instance stays referenced.
     */
    fun updateMethods(methodList: List<PayMethod>) {
        payMethods.clear()
        payMethods.addAll(methodList)
    }

}

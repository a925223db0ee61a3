package app.payment.model

/**
 * The checked parameters of a web page's startPayment call (see PaymentRequest): what to pay for
 * (policy number, or application id / consultant service id), how much, in which currency, with which
 * methods, and the payment category.
 */
class BusinessInfo(
    val policyno: String?,
    val payMethodList: List<String>,
    val defaultMethod: String?,
    val currency: String,
    val amount: String,
    val equalHKAmount: String,
    val category: Int,
    val agentsvcid: String?,
    val policyappid: String?,
    val epaymentid: Int?,
    val detail: String?
)

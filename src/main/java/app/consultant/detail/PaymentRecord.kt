package app.consultant.detail

import app.insurance.policy.PolicyApplication

/**
 * Represents a payment record entry.
 */
class PaymentRecord(
    appendingInfo: Int,
    /**
     * 续期缴费类型
     */
    val payType: Int,
    /**
     * 续期缴费状态
     */
    val payStatus: Int,
    /**
     * 缴费期数
     */
    val periodCount: Int,
    val payment: String,
    /**
     * 支付方式列表
     */
    val payMethods: List<String>,
    val policyNumber: String,
    val policyDetailModel: PolicyApplication,
    val currency: String,
    val payAmount: String,
    val exchangeRate: String,
    val lastProcessingTime: String,
    val pdfUrl: String,
    val detailModels: List<Any>
)

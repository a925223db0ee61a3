/*
 * Payment status values, each with a numeric code and a text resource.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

/**
 * 缴费状态
 */
enum class PaymentStatus(val code: Int, val textRes: Int) {
    ToBeProcessed(1, ResourceIds.resources_text_to_be_processed),
    Processed(2, ResourceIds.resources_text_submitted),
    Expired(3, ResourceIds.resources_text_cancel_timeout),
    ToPayment(4, ResourceIds.resources_text_to_payment),
    /**
     * Unlike the other entries, it uses code 100 and puts -1 where a text resource would be.
     */
    ToBeProcessedAndToPayment(100, -1);


}

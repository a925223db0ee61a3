/*
 * Fields of a policy, each tied to a string resource that serves as its label. Declaration order
 * sets each entry's ordinal.
 */
package app.mine.payment.model

import androidx.annotation.StringRes
import app.mine.payment.ResourceIds

enum class PolicyField(@StringRes val textRes: Int) {
    PRODUCT_NAME(ResourceIds.resources_text_product_name),

    POLICY_NUMBER(ResourceIds.resources_text_policy_number),

    INSURED(ResourceIds.resources_text_insured),

    POLICY_EFFECTIVE_DATE(ResourceIds.resources_text_policy_effective_date),

    GUARANTEED_DUE_DATE(ResourceIds.resources_text_guaranteed_due_date),

    PAYMENT_METHOD(ResourceIds.resources_text_payment_method),

    PAYMENT_NUMBER(ResourceIds.resources_text_payment_number),

    REGULAR_PREMIUM(ResourceIds.resources_text_regular_premium),

    /**
     * It shares its label with EACH_PERIOD_SHOULD_PAY, so the two show the same text and can only
     * be told apart by the enum constant itself.
     */
    EACH_PERIOD_SHOULD_PAY_MSH(ResourceIds.resources_text_each_period_should_pay),

    EACH_PERIOD_SHOULD_PAY(ResourceIds.resources_text_each_period_should_pay),

    RESERVED_RENEWAL_PREMIUM(ResourceIds.resources_text_reserved_renewal_premium),

    POLICY_ANNIVERSARY(ResourceIds.resources_text_policy_anniversary),
}

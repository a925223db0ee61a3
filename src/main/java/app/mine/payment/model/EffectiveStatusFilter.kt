/*
 * Filter options for effectiveness status, with codes 0 to 2 and their text resources.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

/**
 * 生效状态过滤
 */
enum class EffectiveStatusFilter(val code: Int, val textRes: Int) {
    All(0, ResourceIds.resources_text_all),
    Effective(1, ResourceIds.resources_text_effective),
    Invalid(2, ResourceIds.resources_text_invalid);

    companion object
}

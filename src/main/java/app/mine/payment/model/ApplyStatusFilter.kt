/*
 * Filter options for pre-application status, each with a numeric code, a text resource and a
 * preClient flag.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

/**
 * 预申请状态过滤
 */
enum class ApplyStatusFilter(val code: Int, val textRes: Int, val preClient: Boolean) {
    All(0, ResourceIds.resources_text_all, false),
    HasSubmit(1, ResourceIds.resources_text_has_submit, false),
    ReviewCompleted(2, ResourceIds.resources_text_review_completed, false),
    Canceled(3, ResourceIds.resources_text_apply_canceled, false),
    /**
     * Uses the same text as HasSubmit, and it is the only entry that sets preClient to true.
     */
    PreClientHasSubmit(4, ResourceIds.resources_text_has_submit, true);


    companion object
}

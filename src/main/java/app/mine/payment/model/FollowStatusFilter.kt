/*
 * Filter options for follow-up status, each pairing a numeric code from 0 to 3 with a display text
 * resource.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

/**
 * 跟进状态
 */
enum class FollowStatusFilter(val code: Int, val textRes: Int) {
    All(0, ResourceIds.resources_text_all),
    Processing(1, ResourceIds.resources_text_processing),
    ToBeFollowed(2, ResourceIds.resources_text_to_be_followed),
    Complete(3, ResourceIds.resources_text_complete);

    companion object {

    }
}

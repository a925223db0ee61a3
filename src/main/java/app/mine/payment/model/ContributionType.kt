/*
 * Contribution types keyed by a string id, each with a text resource for display.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

enum class ContributionType(val typeId: String, val textRes: Int) {
    All("", ResourceIds.resources_text_all_contributions),
    Mandatory("MC", ResourceIds.resources_text_mandatory_contributions),
    Voluntary("VC", ResourceIds.resources_text_voluntary_contributions),
    AdditionalVoluntary("NRVC", ResourceIds.resources_text_additional_voluntary_contributions);

    companion object {
        fun fromTypeId(typeId: String): ContributionType? {
            // Because All has an empty id, it is never returned, and an empty or unknown id gives
            // null. For example, "VC" gives Voluntary and "" gives null.
            return values().find { it.typeId == typeId && it.typeId.isNotEmpty() }
        }
    }
}

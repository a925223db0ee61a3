/*
 * Holds the title of one section, given as a PolicyField value.
 */
package app.consultant.detail

import app.mine.payment.model.PolicyField

class SectionTitleItem(
    /**
     * 被保人姓名/保单号码
     */
    val sectionTitle: PolicyField
)

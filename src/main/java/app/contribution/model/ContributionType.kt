/*
 * Two contribution type labels plus an untyped list of items.
 */
package app.contribution.model

class ContributionType(
    val contributionTypeValue: String,
    val contributionPlanTypeValue: String,
    val contributionTypeItemList: List<Any>
)

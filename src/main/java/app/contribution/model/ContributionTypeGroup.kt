/*
 * A named group; the qualified name picks the payment package's ContributionType, not this
 * package's.
 */
package app.contribution.model

class ContributionTypeGroup(
    val contributionTypeName: String,
    val contributionTypeList: List<app.mine.payment.model.ContributionType>
)

/*
 * Wraps a list of this package's ContributionType entries.
 */
package app.contribution.model

class ContributionTypeContent(
    val contributionTypeContentList: List<ContributionType>
)

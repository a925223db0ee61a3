/*
 * Fund, employer and member value text plus a visibility flag.
 */
package app.contribution.model

class ContributionValue(
    val fundValue: String,
    val employerValue: String,
    val memberValue: String,
    val isVisible: Boolean
)

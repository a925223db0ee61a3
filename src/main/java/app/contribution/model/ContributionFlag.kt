/*
 * Holds one visibility flag, which is true when not given.
 */
package app.contribution.model

class ContributionFlag(
    val isVisible: Boolean = true
)

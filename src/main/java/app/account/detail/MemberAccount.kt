/*
 * Member account text fields plus a flag for restrictions.
 */
package app.account.detail

class MemberAccount(
    val accountType: String,
    val memberName: String,
    memberId: String,
    val planNumber: String,
    val joinDate: String,
    val hasRestrictions: Boolean
)

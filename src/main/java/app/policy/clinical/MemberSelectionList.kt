/*
 * Wraps a mutable list of member items for selection.
 */
package app.policy.clinical

class MemberSelectionList(
    /**
     * 门诊津贴成员列表
     */
    val memberSelectionList: MutableList<MemberItem>
)

/*
 * Wraps a mutable list of member summaries for the insured list.
 */
package app.policy.medical

class MemberGroup(
    /**
     * 门诊附加险 被保人数据集合-加上投保人条目
     */
    val memberList: MutableList<MemberSummary>
)

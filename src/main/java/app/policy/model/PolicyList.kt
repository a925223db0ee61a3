/*
 * A page of policies with paging flags and a total count.
 */
package app.policy.model

class PolicyList(val isFirstPage: Boolean, val isLastPage: Boolean, val total: Int, val policyList: List<PolicyInfo>)

package app.policy.model

/**
 * total is stored apart from policyList, and nothing ties it to policyList.size.
 */
class PolicyList(val isLoading: Boolean, val hasMoreData: Boolean, val total: Int, val policyList: List<PolicyInfo>)

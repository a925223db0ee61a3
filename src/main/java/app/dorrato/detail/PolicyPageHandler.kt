/*
 * Appends another page of policies to those already in policyList. It publishes the combined list
 * with false as its first flag.
 */
package app.dorrato.detail

import com.soltalio.yflink.network.model.policy.PolicyListData

import app.policy.model.PolicyInfo
import app.policy.model.PolicyList

class PolicyPageHandler(
    private val viewModel: PolicyListViewModel
) : (PolicyListData) -> Unit {
    override fun invoke(data: PolicyListData) {
        val liveData = viewModel.policyList
        val loaded = viewModel.loadedCount
        val total = data.total
        // The end is reached only when total is present and equals loadedCount, for example 20 of
        // 20. This handler never changes loadedCount.
        val isEnd = total != null && loaded == total

        val totalItems = total ?: 0
        val existing = ArrayList<PolicyInfo>()
        liveData.value?.let { li ->
            existing.addAll(li.policyList)
        }
        data.policies!!.mapNotNull { it?.let { PolicyInfo(it) } }.let { existing.addAll(it) }
        liveData.setValue(PolicyList(false, isEnd, totalItems, existing))
    }
}

/*
 * Replaces the view model's policyList with a PolicyList built from one response, dropping null
 * entries.
 */
package app.dorrato.detail

import com.soltalio.yflink.network.model.policy.PolicyListData

import app.policy.model.PolicyInfo
import app.policy.model.PolicyList

class PolicyListHandler(
    private val viewModel: PolicyListViewModel
) : (PolicyListData) -> Unit {
    override fun invoke(data: PolicyListData) {
        // The end flag is true only when count equals total, which includes both being null.
        viewModel.policyList.setValue(
            PolicyList(
                true,
                data.count== data.total,
                data.total ?: 0,
                data.policies!!.mapNotNull { it?.let { PolicyInfo(it) } }
            )
        )
    }
}

package app.dorrato.detail

import policy.changerecord.PolicyChangeRecord
import policy.changerecord.PolicyChangeRecordList
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData

class PolicyChangeRefreshHandler(private val viewModel: PolicyChangeRecordViewModel) :
    (PolicyChangeRecordListData) -> Unit {

    override fun invoke(data: PolicyChangeRecordListData) {
        val total = data.policies?.size ?: 0
        // A page shorter than the 10 requested is treated as the last one.
        val isEnd = total < 10

        // Replaces the whole list instead of appending. isFetch true marks this as a refresh.
        viewModel.policyChangeLiveData.setValue(
            PolicyChangeRecordList(
                isFetch = true,
                isEnd = isEnd,
                policyChangeRecords = data.policies.mapNotNull { PolicyChangeRecord(it ?: return@mapNotNull null) }
            )
        )
    }

}

/*
 * Appends a page of policy change records to the list already in policyChangeLiveData and
 * republishes it as a page that is not the first one.
 */
package app.dorrato.detail

import policy.changerecord.PolicyChangeRecord
import policy.changerecord.PolicyChangeRecordList
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData

class PolicyChangeAppendHandler(private val viewModel: PolicyChangeRecordViewModel) :
    (PolicyChangeRecordListData) -> Unit {

    override fun invoke(data: PolicyChangeRecordListData) {
        // total is the size of this page only. Requests ask for 10, so any smaller number, such as
        // 4, marks the last page.
        val total = data.policies?.size ?: 0
        val isEnd = total < 10
        val changedRecords = mutableListOf<PolicyChangeRecord>()

        viewModel.policyChangeLiveData.value?.policyChangeRecordList?.also { changedRecords.addAll(it) }
        // Null entries in the response are dropped.
        changedRecords.addAll(data.policies.orEmpty().mapNotNull { PolicyChangeRecord(it ?: return@mapNotNull null) })

        viewModel.policyChangeLiveData.setValue(
            PolicyChangeRecordList(
                isFirstPage = false,
                isLastPage = isEnd,
                policyChangeRecordList = changedRecords
            )
        )
    }

}

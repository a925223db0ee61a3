/*
 * Replaces policyChangeLiveData with a single page built from the response and marks it as the
 * first page.
 */
package app.dorrato.detail

import policy.changerecord.PolicyChangeRecord
import policy.changerecord.PolicyChangeRecordList
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData

class PolicyChangeRefreshHandler(private val viewModel: PolicyChangeRecordViewModel) :
    (PolicyChangeRecordListData) -> Unit {

    override fun invoke(data: PolicyChangeRecordListData) {
        // total is this page's size. Fewer than 10 records, for example 6, marks the last page,
        // while exactly 10 leaves more to load.
        val total = data.policies?.size ?: 0
        val isEnd = total < 10

        // Replaces the whole list instead of appending. isFirstPage true marks this as a refresh.
        viewModel.policyChangeLiveData.setValue(
            PolicyChangeRecordList(
                isFirstPage = true,
                isLastPage = isEnd,
                policyChangeRecordList = data.policies.orEmpty().mapNotNull { PolicyChangeRecord(it ?: return@mapNotNull null) }
            )
        )
    }

}

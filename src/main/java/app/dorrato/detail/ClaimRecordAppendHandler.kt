/*
 * Appends one fetched page of claim records to the list already held in the view model's
 * claimRecords LiveData, then publishes the combined list as a page that is not the first one.
 */
package app.dorrato.detail

import k.r.b.e.e.e0.claimrecord.ClaimRecordItemModel
import k.r.b.e.e.e0.claimrecord.ClaimRecordPage
import com.soltalio.yflink.network.model.claim.ClaimRecordListData

class ClaimRecordAppendHandler(private val viewModel: ClaimRecordViewModel) :
    (ClaimRecordListData) -> Unit {

    override fun invoke(data: ClaimRecordListData) {
        val currSize = data.claims?.size ?: 0
        val total = data.total ?: 0
        // Requests ask for 10 records, so a shorter page, for example 7, marks the end. A full
        // page of 10 does not, so the next request may come back empty.
        val isEnd = currSize < 10
        val claims = mutableListOf<ClaimRecordItemModel>().apply {
            viewModel.claimRecords.value?.claimRecordList?.also { addAll(it) }
            // Null entries in the response are dropped before conversion.
            addAll(data.claims.orEmpty().mapNotNull { ClaimRecordItemModel(it ?: return@mapNotNull null) })
        }

        viewModel.claimRecords.setValue(
            ClaimRecordPage(
                isFirstPage = false,
                isLastPage = isEnd,
                totalCount = total,
                claimRecordList = claims
            )
        )
    }

}

/*
 * Turns one claim-record response into a new ClaimRecordPage on claimRecords. It replaces any
 * earlier value rather than appending to it.
 */
package app.dorrato.detail

import com.soltalio.yflink.network.model.claim.ClaimRecordListData

import k.r.b.e.e.e0.claimrecord.ClaimRecordItemModel
import k.r.b.e.e.e0.claimrecord.ClaimRecordPage

class ClaimListHandler(
    private val viewModel: ClaimRecordViewModel
) : (ClaimRecordListData) -> Unit {
    override fun invoke(data: ClaimRecordListData) {
        val count = data.claims?.size ?: 0
        val total = data.total ?: 0
        val liveData = viewModel.claimRecords
        // Fewer than 10 claims, for example 7 of a total of 27, makes the second flag true.
        liveData.setValue(
            ClaimRecordPage(
                true,
                count < 10,
                total,
                data.claims!!.mapNotNull { it?.let { ClaimRecordItemModel(it) } }
            )
        )
    }
}

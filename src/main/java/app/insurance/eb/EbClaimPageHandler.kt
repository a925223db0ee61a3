/*
 * Handles a later page of remaining-benefit results. It copies the items already in the
 * repository's result, appends this page's non-null entries and publishes the merged
 * ClinicalRemainSummary.
 */
package app.insurance.eb

import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData

import app.policy.clinical.BenefitRemainItem
import app.policy.clinical.ClinicalRemainSummary

class EbClaimPageHandler(
    private val viewModel: EbClaimsRepository
) : (EbRemaingClaimsData) -> Unit {
    override fun invoke(data: EbRemaingClaimsData) {
        // isLastPage depends only on this page's size, so 10 items keep paging open while 3 end
        // it.
        val count = data.overallMaxDetail?.size ?: 0
        val total = data.total ?: 0
        val liveData = viewModel.result
        val list = ArrayList<BenefitRemainItem>()
        liveData.value?.let { block ->
            block.clinicalRemainList.let { list.addAll(it) }
        }
        data.overallMaxDetail!!.mapNotNull { item -> item?.let { BenefitRemainItem(it) } }.also(list::addAll)
        // lastUpdateDate comes from this response alone, not from the earlier summary.
        liveData.setValue(
            ClinicalRemainSummary(
                isFirstPage = false,
                isLastPage = count < 10,
                totalCount = total,
                clinicalRemainList = list,
                lastUpdateDate = data.lastUpdateDate.orEmpty()
            )
        )
    }
}

package app.insurance.eb

import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData

import e.p.a0_2
import e.p.s_2

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.policy.clinical.BenefitRemainItem
import app.policy.clinical.ClinicalRemainSummary
import app.policy.request.rx.checkRemaingClaims
import app.policy.request.rx.logRemaingClaimsFailure
import app.policy.request.rx.logRemaingClaimsStart
import app.policy.request.rx.logRemaingClaimsSuccess

import t.a.v.b_2
import t.a.w.c_2
import t.a.w.e_2

class EbClaimsRepository : a0_2() {
    val result = s_2<ClinicalRemainSummary>()

    // Number of items loaded so far, sent as the paging offset
    var loadedCount: Int = 0

    fun fetchEbClaims(ebClientId: String, errorBlock: (Throwable) -> Unit): b_2 {
        // Reset before the request so the first page starts at offset 0, since fetchEbClaimsPage
        // reads loadedCount for "start".
        loadedCount = 0
        return fetchEbClaimsPage(ebClientId,
            { data ->
                val count = data.overallMaxDetail?.size ?: 0
                val total = data.total?: 0
                val liveData = result
                val list = ArrayList<BenefitRemainItem>()
                // On this path the list is built from the new page alone, so earlier items are
                // replaced rather than appended.
                data.overallMaxDetail!!.mapNotNull { item -> item?.let { BenefitRemainItem(it) } }.also(list::addAll)
                liveData.b(ClinicalRemainSummary(
                    isRefresh = true,
                    isEnd = count < 10,
                    totalCount = total,
                    remainList = list,
                    updateDate = data.lastUpdateDate.orEmpty()
                ))
            },
            errorBlock)
    }

    fun fetchEbClaimsPage(ebClientId: String, block: (EbRemaingClaimsData) -> Unit, errorBlock: (Throwable) -> Unit): b_2 {
        val offset = loadedCount
        val userId = AccountSessionManager.instance.currentUserId()
        // -1 is sent when there is no current account.
        val acctId = AccountSessionManager.instance.currentAccount()?.acctId ?: -1L
        val params = HashMap<String, Any>().apply {
            this["start"] = offset
            // Page size. The handlers treat fewer than 10 items as the end.
            this["count"] = 10
            this["clientid"] = ebClientId
        }
        return ServiceProviders.instance.policyProvider.getEbRemainingClaims(userId, acctId, params).applyIoScheduler()
            .a(e_2 { response: EbRemaingClaimsData -> checkRemaingClaims(response) })
            .b(c_2<b_2> { logRemaingClaimsStart(it) })
            .c(c_2<EbRemaingClaimsData> { logRemaingClaimsSuccess(it) })
            .a(c_2<Throwable> { logRemaingClaimsFailure(it) })
            .a(c_2<EbRemaingClaimsData> { data ->
                loadedCount += data.overallMaxDetail?.size ?: 0
                block(data)
            }, c_2<Throwable> { error ->
                errorBlock(error)
            })
    }
}

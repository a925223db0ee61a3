/*
 * Loads remaining-benefit claims ten at a time and holds the current ClinicalRemainSummary in
 * result. fetchEbClaims resets the offset and publishes the first page itself. fetchEbClaimsPage
 * sends each request and hands the response to a caller-supplied block, such as EbClaimPageHandler
 * for later pages. loadedCount is shared state: it sets each request's start and grows by the size
 * of every successful page.
 */
package app.insurance.eb

import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.policy.clinical.BenefitRemainItem
import app.policy.clinical.ClinicalRemainSummary
import app.policy.request.remaingClaimsOrEmpty
import app.policy.request.logRemaingClaimsFailure
import app.policy.request.logRemaingClaimsStart
import app.policy.request.logRemaingClaimsSuccess

import io.reactivex.disposables.Disposable

class EbClaimsRepository : ViewModel() {
    val result = MutableLiveData<ClinicalRemainSummary>()

    // Number of items loaded so far, sent as the paging offset
    var loadedCount: Int = 0

    fun fetchEbClaims(ebClientId: String, errorBlock: (Throwable) -> Unit): Disposable {
        // Resetting before the request makes the first call start at offset 0, so a new client id
        // begins from scratch.
        loadedCount = 0
        return fetchEbClaimsPage(ebClientId,
            { data ->
                val count = data.overallMaxDetail?.size ?: 0
                val total = data.total?: 0
                val liveData = result
                val list = ArrayList<BenefitRemainItem>()
                // Unlike later pages, this list starts empty, so any results already held in
                // result are replaced.
                data.overallMaxDetail!!.mapNotNull { item -> item?.let { BenefitRemainItem(it) } }.also(list::addAll)
                liveData.setValue(ClinicalRemainSummary(
                    isFirstPage = true,
                    isLastPage = count < 10,
                    totalCount = total,
                    clinicalRemainList = list,
                    lastUpdateDate = data.lastUpdateDate.orEmpty()
                ))
            },
            errorBlock)
    }

    fun fetchEbClaimsPage(ebClientId: String, block: (EbRemaingClaimsData) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // The offset is read once while the request is built, and loadedCount changes only in the
        // success callback.
        val offset = loadedCount
        val userId = AccountSessionManager.instance.getUin().toString()
        // With no current account, -1 is sent as the account id.
        val acctId = AccountSessionManager.instance.getCurrentAccount()?.acctId ?: -1L
        val params = HashMap<String, Any>().apply {
            this["start"] = offset
            this["count"] = 10
            this["clientid"] = ebClientId
        }
        return ServiceProviders.policyProvider.getRemainingClaims(userId, acctId, params).singleOrError()
            .compose(CommonResponseTransformer<EbRemaingClaimsData>()).compose(IoToMainTransformer<EbRemaingClaimsData>())
            .flatMap { response: EbRemaingClaimsData -> remaingClaimsOrEmpty(response) }
            .doOnSubscribe { logRemaingClaimsStart(it) }
            .doOnSuccess { logRemaingClaimsSuccess(it) }
            .doOnError { logRemaingClaimsFailure(it) }
            .subscribe({ data ->
                loadedCount += data.overallMaxDetail?.size ?: 0
                // loadedCount is advanced before block runs, for example from 10 to 20 after a
                // full page, so the next request starts after the items already received.
                block(data)
            }, { error ->
                errorBlock(error)
            })
    }
}

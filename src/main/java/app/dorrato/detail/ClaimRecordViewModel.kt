/*
 * Loads claim records in pages of 10 for a category and status, and tracks how many records were
 * loaded so that each call continues from the last one. Paging state is only loadedCount. It is
 * read when a request is built and grows only on success.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import k.r.b.e.e.e0.claimrecord.ClaimRecordPage
import app.policy.request.PolicyRequests
import com.soltalio.yflink.network.model.claim.ClaimRecordListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClaimRecordViewModel : ViewModel() {
    val claimRecords = MutableLiveData<ClaimRecordPage>()
    /**
     * Offset for the next page. Setting it to 0 makes the next request start again from the first
     * page.
     */
    var loadedCount = 0
    fun requestClaimRecords(category: Int, claimStatus: Int, block: (ClaimRecordListData) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // Captured when the call is made. Two calls made before either succeeds therefore ask for
        // the same start.
        val start = loadedCount
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        val parametersMap = HashMap<String, Int>().apply {
            put("category", category)
            put("status", claimStatus)
            put("start", start)
            put("count", 10)
        }
        return ServiceProviders.policyProvider.getClaims(mmaClientId, parametersMap)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PolicyRequests::toClaimRecordSingle)
            .doOnSubscribe {
                PolicyRequests.logClaimRecordStart(category, claimStatus, it)
            }
            .doOnSuccess {
                PolicyRequests.logClaimRecordSuccess(category, claimStatus, it)
            }
            .doOnError {
                PolicyRequests.logClaimRecordError(category, claimStatus, it)
            }.subscribe({ onClaimRecordsLoaded(block, it) }, { onClaimRecordsError(errorBlock, it) })
    }

    private fun onClaimRecordsLoaded(block: (ClaimRecordListData) -> Unit, data: ClaimRecordListData) {
        val claims = data.claims
        // A null claims list counts as 0. For example, start 10 with 7 claims returned makes the
        // next start 17.
        val size = claims?.size ?: 0
        loadedCount += size
        block(data)
    }

    private fun onClaimRecordsError(block: (Throwable) -> Unit, e: Throwable) {
        block(e)
    }
}

/*
 * Fetches the policies of the session's current member, using -1 when there is none, and publishes
 * them as a PolicyList. The reply is unwrapped, fetched on the IO scheduler and observed on the
 * main thread. PolicyRequests::toEbPolicyListSingle then converts it, and start, success and error
 * are logged.
 */
package app.insurance.eb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AppState
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.policy.request.PolicyRequests
import k.r.b.e.e.e0.d.policy.PolicyList
import k.r.b.e.e.e0.d.policy.PolicySummary
import com.soltalio.yflink.network.model.policy.EbPolicyListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PolicyListViewModel : ViewModel() {
    val policyList = MutableLiveData<PolicyList>()
    fun loadPolicyList(errorBlock: (Throwable) -> Unit): Disposable {
        // Drops null policy entries and turns a null list into an empty PolicyList. Setting value
        // directly requires the main thread.
        val block: (EbPolicyListData) -> Unit = {
            policyList.value = PolicyList(it.policyDetails.orEmpty().mapNotNullTo(arrayListOf()) { itItem ->
                itItem?.let { PolicySummary(it) }
            })
        }
        // The logging calls sit after flatMap, so success logs the converted data and errors from
        // either step are logged. The caller owns the returned Disposable.
        return AppState.session.let { session ->
            ServiceProviders.policyProvider
                .getEbPolicy(session.getUserId(), session.getCurrentMember()?.id ?: -1L)
                .singleOrError().compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(PolicyRequests::toEbPolicyListSingle)
                .doOnSubscribe(PolicyRequests::logEbPolicyListStart)
                .doOnSuccess(PolicyRequests::logEbPolicyListSuccess)
                .doOnError(PolicyRequests::logEbPolicyListError)
        }.subscribe({
            handlePolicyList(block, it)
        }, {
            handlePolicyListError(errorBlock, it)
        })
    }

    private fun handlePolicyList(block: (EbPolicyListData) -> Unit, it: EbPolicyListData) {
        block(it)
    }

    private fun handlePolicyListError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }
}

/*
 * Loads the current account's policy list in pages of 10 for one category and advances loadedCount
 * by the count that each successful response reports. The caller keeps the returned Disposable and
 * gets either the data or the error through its callbacks.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.policy.model.PolicyList
import app.policy.request.PolicyRequests
import com.soltalio.yflink.network.model.policy.PolicyListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PolicyListViewModel : ViewModel() {
    val policyList = MutableLiveData<PolicyList>()
    /**
     * Offset sent as start. Set it to 0 to reload from the first page.
     */
    var loadedCount = 0
    fun requestPolicyList(category: Int, block: (PolicyListData) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // Read once per call. Overlapping calls reuse the same offset until one of them succeeds.
        val start = loadedCount
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        val parametersMap = HashMap<String, Int>().apply {
            put("category", category)
            put("start", start)
            put("count", 10)
        }
        return ServiceProviders.policyProvider.getPolicies(mmaClientId, parametersMap)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PolicyRequests::toPolicyListSingle)
            .doOnSubscribe { PolicyRequests.logPolicyListStart(category, it) }
            .doOnSuccess {
                PolicyRequests.logPolicyListSuccess(category, it)
            }
            .doOnError {
                PolicyRequests.logPolicyListError(category, it)
            }
            .subscribe({ onPolicyListLoaded(block, it) }, { onPolicyListError(errorBlock, it) })
    }

    private fun onPolicyListLoaded(block: (PolicyListData) -> Unit, data: PolicyListData) {
        // Advances by the response's count field, not by a list size. A null count leaves the
        // offset unchanged. For example, start 0 with count 10 gives a next start of 10.
        loadedCount += data.count ?: 0
        block(data)
    }

    private fun onPolicyListError(block: (Throwable) -> Unit, e: Throwable) {
        block(e)
    }
}

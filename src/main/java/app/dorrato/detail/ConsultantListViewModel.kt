/*
 * Requests consultants in pages of 10 from the policy provider, starting at the number already
 * loaded. The request runs on the IO scheduler and its result arrives on the main thread, with
 * start, success and error logged through PolicyRequests. Each success advances loadedCount before
 * the caller's onSuccess runs, so a handler such as ConsultantListResponseHandler can be passed in
 * to publish the page.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.consultant.model.ConsultantList
import app.policy.request.PolicyRequests
import com.soltalio.yflink.network.model.myconsultant.ConsultantListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ConsultantListViewModel : ViewModel() {

    val consultantsLiveData = MutableLiveData<ConsultantList>()

    /**
     * This is the start offset for the next request. Only a successful page moves it, and this
     * class never resets it.
     */
    var loadedCount = 0

    fun loadConsultants(onSuccess: (ConsultantListData) -> Unit, onError: (Throwable) -> Unit): Disposable {
        val start = loadedCount
        // With no current account, the request is sent with an empty client id.
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        val params = HashMap<String, Int>()
        params["start"] = start
        params["count"] = 10
        return ServiceProviders.policyProvider.getConsultants(mmaClientId, params)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PolicyRequests::toConsultantSingle)
            .doOnSubscribe(PolicyRequests::logConsultantListStart)
            .doOnSuccess(PolicyRequests::logConsultantListSuccess)
            .doOnError(PolicyRequests::logConsultantListError)
            .subscribe(
                { page: ConsultantListData ->
                    loadedCount += page.count ?: 0
                    // loadedCount has already grown by this page's count (0 when count is null).
                    // For example, 10 grows to 20, so the callback sees the offset for the
                    // following page.
                    onSuccess(page)
                },
                { error: Throwable ->
                    onError(error)
                }
            )
    }

}

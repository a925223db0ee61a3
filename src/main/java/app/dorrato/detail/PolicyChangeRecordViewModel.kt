/*
 * Loads policy change history in pages of 10, filtered by category and status and starting at
 * loadedCount. The request runs on the IO scheduler, and its result arrives on the main thread.
 * handlePolicyChangeRecords advances loadedCount by the page size before onSuccess runs, so an
 * append or refresh handler can be passed in to update policyChangeLiveData. Category and status
 * are passed to every log hook along with the request event.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.policy.request.PolicyRequests
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import policy.changerecord.PolicyChangeRecordList

class PolicyChangeRecordViewModel : ViewModel() {

    val policyChangeLiveData = MutableLiveData<PolicyChangeRecordList>()

    /**
     * Offset for the next request. It grows by the number of records each page returned; the
     * fragment sets it back to 0 to reload from the first page.
     */
    var loadedCount = 0

    fun loadPolicyChangeRecords(
        category: Int,
        status: Int,
        onSuccess: (PolicyChangeRecordListData) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The offset is read once, when the call is made. Two loads started before either returns
        // send the same start.
        val start = this.loadedCount
        // With no current account, the request is sent with an empty client id.
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        val params = HashMap<String, Int>()
        params["category"] = category
        params["status"] = status
        params["start"] = start
        params["count"] = 10
        return ServiceProviders.policyProvider.getPolicyChangeHistory(mmaClientId, params)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PolicyRequests::toPolicyChangeRecordSingle)
            .doOnSubscribe { PolicyRequests.logPolicyChangeRecordStart(category, status, it) }
            .doOnSuccess { PolicyRequests.logPolicyChangeRecordSuccess(category, status, it) }
            .doOnError { PolicyRequests.logPolicyChangeRecordError(category, status, it) }
            .subscribe(
                { data -> handlePolicyChangeRecords(this, onSuccess, data) },
                { error -> notifyError(onError, error) }
            )
    }

    companion object {

        @JvmStatic
        fun handlePolicyChangeRecords(
            viewModel: PolicyChangeRecordViewModel,
            onSuccess: (PolicyChangeRecordListData) -> Unit,
            data: PolicyChangeRecordListData
        ) {
            // Adds the number of returned records, so loadedCount 20 with 7 records becomes 27. A
            // null list adds 0, and the next request then repeats the same start.
            val size = data.policies?.size ?: 0
            viewModel.loadedCount += size
            onSuccess(data)
        }

        /**
         * Passes the error through unchanged.
         */
        @JvmStatic
        fun notifyError(onError: (Throwable) -> Unit, error: Throwable) {
            onError(error)
        }

    }

}

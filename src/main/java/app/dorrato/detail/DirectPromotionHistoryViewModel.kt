/*
 * Loads pages of type-1 change records for the current account's client id and publishes the
 * growing list through historyData. requestFirstPage resets pageIndex and replaces the list, while
 * requestNextPage appends to the list already held. Both move pageIndex forward by the number of
 * records received. Without a client id, the call fails at once through onError and nothing is
 * published. request keeps the Disposable from a page call in a CompositeDisposable, which
 * onCleared disposes.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.policy.request.PersonalInfoRequests
import app.setting.history.ChangeHistoryItem
import app.setting.history.ChangeHistoryList
import com.soltalio.yflink.network.model.setting.ChangeHistoryResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Pages of the direct-promotion change records. historyData holds the records loaded so far:
 * isFirstPage is set for a first page (which replaces the list), hasMore while the server has more.
 */
class DirectPromotionHistoryViewModel : ViewModel() {

    val historyData = MutableLiveData<ChangeHistoryList>()

    /** Offset of the next page; set back to 0 to load from the start. */
    var pageIndex = 0

    private val disposables = CompositeDisposable()

    /** Runs one page request, kept until the view model is cleared. */
    fun request(page: ((Throwable) -> Unit) -> Disposable, onError: (Throwable) -> Unit) {
        disposables.add(page(onError))
    }

    fun requestFirstPage(onError: (Throwable) -> Unit): Disposable {
        pageIndex = 0
        return load(true, onError)
    }

    fun requestNextPage(onError: (Throwable) -> Unit): Disposable = load(false, onError)

    private fun load(firstPage: Boolean, onError: (Throwable) -> Unit): Disposable {
        // A missing account or client id gives the empty string, which the check below turns into
        // an immediate error.
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        val type = 1
        val single: Single<ChangeHistoryResponse> = if (mmaClientId.isEmpty()) {
            Single.error(Throwable("not bind, no mmaclientId"))
        } else {
            // start is the offset pageIndex, so each request asks for the records after those
            // already loaded, PAGE_SIZE at a time.
            val params = HashMap<String, Int>().apply {
                put("type", type)
                put("start", pageIndex)
                put("count", PAGE_SIZE)
            }
            ServiceProviders.settingProvider.getChangeHistory(mmaClientId, params)
                .singleOrError()
                .compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .doOnSubscribe { PersonalInfoRequests.logChangeHistoryStart(type, it) }
                .doOnSuccess { PersonalInfoRequests.logChangeHistorySuccess(type, it) }
                .doOnError { PersonalInfoRequests.logChangeHistoryError(it) }
        }
        return single.subscribe({ response ->
            val page = response.changesvcs.orEmpty().filterNotNull().map { ChangeHistoryItem(it) }
            // pageIndex counts records, not pages: from offset 0, a reply of 10 records makes the
            // next request start at 10.
            pageIndex += page.size
            val items = mutableListOf<ChangeHistoryItem>()
            // A next page copies the held list first, so earlier records stay ahead of the new
            // ones. With no value held yet, the list starts empty.
            if (!firstPage) historyData.value?.dataList?.let { items.addAll(it) }
            items.addAll(page)
            val total = response.total
            // With a server total, more remain while the offset is below it: offset 20 and total
            // 25 give true. Without a total, a full page of 10 means more may follow, and a
            // shorter page ends the list.
            val hasMore = if (total != null) pageIndex < total else page.size >= PAGE_SIZE
            historyData.value = ChangeHistoryList(firstPage, hasMore, items)
        }, { onError(it) })
    }

    /**
     * Disposes only the calls passed through request. The Disposables returned by requestFirstPage
     * and requestNextPage stay with their caller.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}

package app.dorrato.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import k.r.b.e.e.e0.insured.InsuredApplyItemModel
import k.r.b.e.e.e0.insured.InsuredApplyList

/**
 * Paged insurance applications of one status tab. The published InsuredApplyList has isFirstPage
 * set for a first page (which replaces the list) and isComplete once the last page has arrived.
 */
abstract class InsuredApplyDataSource : ViewModel() {

    val applyList = MutableLiveData<InsuredApplyList>()

    /** Offset of the next page. */
    var loadedCount = 0

    /** One page of applications for the status code, starting at start. */
    protected abstract fun fetchPage(code: Int, start: Int): Single<List<InsuredApplyItemModel>>

    fun loadFirstPage(code: Int, onError: (Throwable) -> Unit): Disposable {
        loadedCount = 0
        return load(code, true, onError)
    }

    fun loadNextPage(code: Int, onError: (Throwable) -> Unit): Disposable = load(code, false, onError)

    fun observeApplyList(owner: LifecycleOwner, block: (InsuredApplyList?) -> Unit) {
        applyList.observe(owner) { block(it) }
    }

    private fun load(code: Int, firstPage: Boolean, onError: (Throwable) -> Unit): Disposable =
        fetchPage(code, loadedCount).subscribe({ page ->
            loadedCount += page.size
            val items = mutableListOf<InsuredApplyItemModel>()
            if (!firstPage) applyList.value?.insuredApplyItems?.let { items.addAll(it) }
            items.addAll(page)
            applyList.value = InsuredApplyList(firstPage, page.size < PAGE_SIZE, items)
        }, { onError(it) })

    companion object {
        const val PAGE_SIZE = 10
    }
}

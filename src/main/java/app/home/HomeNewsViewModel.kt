/*
 * Requests a page of ten news items starting at the stored offset and fails the chain when the
 * response has no news. It logs each stage of the request. On success it advances offset by the
 * returned count before handing the data to the caller's block.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.soltalio.yflink.network.model.home.NewListData

import app.account.session.ServiceProviders
import app.home.api.logNewListFailure
import app.home.api.logNewListRequest
import app.home.api.logNewListSuccess
import app.home.api.toNewsSingle
import app.news.model.NewsList

import io.reactivex.disposables.Disposable

class HomeNewsViewModel : ViewModel() {
    internal val newsResult = MutableLiveData<NewsList>()
    internal var offset = 0

    fun loadNewList(
            successBlock: (NewListData) -> Unit,
            errorBlock: (Throwable) -> Unit
    ): Disposable {
        // The offset is read once here, so the request uses the value held at call time.
        val offset = this.offset
        val params = hashMapOf<String, Int>(
                "start" to offset,
                "count" to 10
        )
        return ServiceProviders.homeProvider.getNews(params)
                .singleGenuineResponse()
                .flatMap { data -> data.toNewsSingle() }
                .doOnSubscribe { logNewListRequest(false, it) }
                .doAfterSuccess { logNewListSuccess(false, it) }
                .doOnError { logNewListFailure(false, it) }
                .subscribe(
                        {
                            // The offset grows by the returned count: with offset 10 and count 10
                            // the next call starts at 20. A null count leaves it unchanged.
                            data ->
                            this.offset += data.count ?: 0
                            // This runs after the offset update, so a handler that reads offset
                            // sees the advanced value.
                            successBlock(data)
                        },
                        { e -> errorBlock(e) }
                )
    }
}

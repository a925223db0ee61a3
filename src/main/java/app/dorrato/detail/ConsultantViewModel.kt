/*
 * Loads consultant-service pages ten at a time through getDorraToList, using loadedCount as the
 * start offset, and holds the page list that the page handlers publish to. On success the
 * response's count is added to loadedCount before successBlock runs, so a handler called from it
 * already sees the updated offset. Errors are passed straight to errorBlock.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import k.r.b.e.e.e0.dorrato.DorraToPage
import app.policy.request.getDorraToList
import com.soltalio.yflink.network.model.dorrato.DorraToListData
import io.reactivex.disposables.Disposable

class ConsultantViewModel : ViewModel() {

    /**
     * Written by the append and replace handlers; each write is a whole new DorraToPage.
     */
    val consultantListLiveData = MutableLiveData<DorraToPage>()

    /**
     * Offset for the next request; only onConsultantPageLoaded changes it here.
     */
    var loadedCount = 0

    /**
     * 查詢多個專人服務
     * @param status 服務狀態
     * @param successBlock 成功回調函數，返 ConsultantServicListData
     * @param errorBlock error 回調函數
     * @return Disposable
     */
    fun loadConsultantPage(
        status: Int,
        successBlock: (DorraToListData) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable = getDorraToList(
        false,
        categoryId = status,
        start = loadedCount,
        count = 10
    )
        .subscribe(
            { onConsultantPageLoaded(successBlock, it) },
            { onConsultantLoadError(errorBlock, it) }
        )

    /**
     * 專人服務頁面加載成功
     * @param successBlock 成功回調函數，返 ConsultantServicListData
     * @param response ConsultantServicListData
     */
    private fun onConsultantPageLoaded(
        successBlock: (DorraToListData) -> Unit,
        response: DorraToListData
    ) {
        // A null count adds nothing, so the next request repeats the same offset. Example: two
        // pages of 10 move the offset from 0 to 10 to 20.
        loadedCount += response.count ?: 0
        successBlock(response)
    }

    private fun onConsultantLoadError(
        errorBlock: (Throwable) -> Unit,
        error: Throwable
    ) {
        errorBlock(error)
    }
}

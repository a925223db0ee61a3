package app.product.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.product.model.ProductItemModel
import quiz.QuizAnswers
import quiz.QuizResult
import com.soltalio.yflink.network.model.product.ProductListData

class ProductPagingViewModel : ViewModel() {
    var offset = 0
    val productsState = MutableLiveData<QuizResult>()
     var filters = MutableLiveData<QuizAnswers>()


    fun onFirstPage(it: ProductListData) {
        offset = it.count ?: 0
        // The offset counts every item received so far. While it differs from total, more pages
        // remain. The list holds only this page, and isFirstPage is true because
        // it replaces what is shown.
        if (offset != it.total) {
            // Replaces the items already shown with the new page
            productsState.value = QuizResult(
                isFirstPage = true,
                hasMore = true,
                dataList = arrayListOf<ProductItemModel>().apply {
                    addAll(it.products.orEmpty().mapNotNull { it?.let {
                        ProductItemModel(it)
                    }})
                }
            )
        } else {
            productsState.value = QuizResult(
                isFirstPage = true,
                hasMore = false,
                dataList = it.products.orEmpty().mapNotNull { p -> p?.let { ProductItemModel(it) } }
            )
        }
    }

    fun appendProducts(it: ProductListData) {
        offset += it.count ?: 0
        // The items shown so far plus this page; more remain while the offset has not reached
        // total. For example, total 25 after 20 items gives true.
        productsState.value = QuizResult(
            isFirstPage = false,
            hasMore = offset != it.total,
            dataList = productsState.value?.dataList.orEmpty() + it.products.orEmpty().mapNotNull { it?.let {
                ProductItemModel(it)
            } }
        )
    }


    private fun reportAppendError(onError: (Throwable) -> Unit, it: Throwable) {
        onError(it)
    }
    private fun reportReplaceError(onError: (Throwable) -> Unit, it: Throwable) {
        onError(it)
    }
}

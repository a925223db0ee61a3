/*
 * Requests one page of products for a category and an optional sub category. It counts the items
 * received in offset, so the next call asks for the following page. loadProducts builds the query,
 * maps and logs the response, subscribes at once and returns the Disposable. On success it
 * advances offset before calling back.
 */
package app.product.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.ServiceProviders
import product.ProductListMapper
import product.logCategoryProductsFailure
import product.logCategoryProductsStart
import product.logCategoryProductsSuccess
import app.network.response.IoToMainTransformer
import app.product.model.ProductListState
import com.soltalio.yflink.network.model.product.ProductListData
import io.reactivex.disposables.Disposable

class ProductListViewModel : ViewModel() {
    var offset = 0
    val products = MutableLiveData<ProductListState>()

    fun loadProducts(
        categoryId: Int,
        subCategoryId: Int,
        onSuccess: (ProductListData) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // -1 means no sub category is selected
        val tag = if (subCategoryId == -1) {
            null
        } else {
            subCategoryId
        }
        return (
            ServiceProviders.productProvider.getCategoryDetails(
                hashMapOf<String, Int>().apply {
                    // start is the running offset and count is fixed at 10, so after two full
                    // pages the third request starts at 20.
                    this["start"] = offset
                    this["count"] = 10
                    this["id"] = categoryId
                    // With no sub category, the subid key is left out entirely.
                    tag?.let {
                        this["subid"] = it
                    }
                }
            ).singleOrError().compose(ProductListMapper())
        ).compose(IoToMainTransformer())
            .doOnSubscribe { logCategoryProductsStart(categoryId, tag, it) }
            .doOnSuccess { logCategoryProductsSuccess(categoryId, tag, it) }
            .doOnError { logCategoryProductsFailure(categoryId, tag, it) }
            .subscribe({ appendProducts(onSuccess, it) }, { reportError(onError, it) })
    }

    private fun appendProducts(onSuccess: (ProductListData) -> Unit, it: ProductListData) {
        // A null count leaves offset unchanged. offset is never reset here, so a new list needs it
        // set back to 0, and anything onSuccess reads already sees the advanced value.
        offset += it.count ?: 0
        onSuccess(it)
    }

    private fun reportError(onError: (Throwable) -> Unit, it: Throwable) {
        onError(it)
    }
}

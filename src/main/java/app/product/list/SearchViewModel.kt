/*
 * Holds the state of a product search: suggested tags, the search text or chosen tag, and a paged
 * result list in productPage. searchProducts resets offset and queries by text or tag, handing the
 * first page to showFirstProductPage. appendNextProductPage then adds later pages. Both page
 * methods add the page count to the shared offset, which is compared with total to decide hasMore.
 */
package app.product.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.util.Pair
import product.getProductsByCategory
import product.searchProductByKey
import app.product.model.ProductItemModel
import tag.ProductTag
import tag.TagResult
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.HotRecommendedItem
import com.soltalio.yflink.network.model.product.ProductListData
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SearchViewModel : ViewModel() {
    var offset = 0
    val suggestions = MutableLiveData<List<ProductTag>>()
    val searchText = MutableLiveData<String>()
    val selectedTag = MutableLiveData<ProductTag?>()
    val productPage = MutableLiveData<TagResult>()
    /**
     * Passed as onlyTag to the text search only. Tag lookups ignore it.
     */
    var filterEnabled = false


    fun toSuccessResult(it: List<HotRecommendedItem>): Optional<Pair<Boolean, List<HotRecommendedItem>>> {
        return Optional.of(Pair.create(true, it))
    }


    fun toFailureResult(it: List<HotRecommendedItem>): Optional<Pair<Boolean, List<HotRecommendedItem>>> {
        return Optional.of(Pair.create(false, it))
    }


    fun onSuggestionsLoaded(response: Optional<Pair<Boolean, List<HotRecommendedItem>>>) {
        if (!response.isPresent) {
            return
        }

        // Tags with a null or empty name are dropped, so tagName!! cannot throw. A missing id
        // becomes 0.
        suggestions.value = response.get().second.filter {
            !it.tagName.isNullOrEmpty()
        }.map {
            ProductTag(id = it.tagId ?: 0, tagName = it.tagName!!)
        }
    }

    fun showFirstProductPage(it: ProductListData) {
        offset += it.count ?: 0
        // hasMore compares this page's count with total, so a page of 10 out of 25 gives true.
        // fromCache is true here and false on appended pages.
        productPage.value = TagResult(
            hasMore = it.count != it.total,
            fromCache = true,
            dataList = it.products.orEmpty().mapNotNull {
                it?.let {
                    ProductItemModel(
                        it
                    )
                }
            }
        )
    }

    fun appendNextProductPage(it: ProductListData) {
        offset += it.count ?: 0
        // Read before productPage is replaced, and when it is null only the new page is shown. For
        // example, offset 10 plus a page of 10 with total 25 keeps hasMore true, and a following
        // page of 5 reaches 25.
        val cur = productPage.value
        // While the offset differs from total, the old items are kept and this page is added
        // behind them. Otherwise hasMore becomes false.
        if (offset != it.total) {
            // Keeps the items already shown and adds the new page behind them
            productPage.value = TagResult(
                fromCache = false,
                hasMore = true,
                dataList = arrayListOf<ProductItemModel>().apply {
                    cur?.dataList?.let { tags -> addAll(tags) }
                    addAll(it.products.orEmpty().mapNotNull {
                        it?.let {
                            ProductItemModel(it)
                        }
                    })
                }
            )
        } else {
            productPage.value = TagResult(
                fromCache = false,
                hasMore = false,
                dataList = (cur?.dataList ?: emptyList()) + it.products.orEmpty().mapNotNull {
                    it?.let {
                        ProductItemModel(it)
                    }
                }
            )
        }
    }

    /**
     * Every search restarts at offset 0, so start is always 0 here. Results go through
     * showFirstProductPage, which replaces the list.
     */
    fun searchProducts(reportError: (Throwable) -> Unit): Disposable {
        // Reset before the request is built, because start reads offset.
        offset = 0
        // A search text takes precedence over a selected tag
        return (when {
            searchText.value.isNullOrEmpty().not() -> {
                searchProductByKey(
                    key = searchText.value!!,
                    start = offset,
                    count = 10,
                    onlyTag = filterEnabled
                )
            }
            // With neither text nor tag, Single.never neither emits nor fails, so the shown page
            // stays and no error is reported.
            selectedTag.value != null -> {
                getProductsByCategory(
                    id = selectedTag.value!!.id,
                    start = offset,
                    count = 10
                )
            }
            else -> Single.never<ProductListData>()
        }).subscribe(this::showFirstProductPage, { reportSearchError(reportError, it) })
    }


    /**
     * Forwards every next-page failure, unlike onSuggestionsError, which stays silent while
     * suggestions exist.
     */
    fun reportNextPageError(
        reportError: (Throwable) -> Unit,
        it: Throwable
    ) {
        reportError(it)
    }

    private fun reportSearchError(
        reportError: (Throwable) -> Unit,
        it: Throwable
    ) {
        reportError(it)
    }

    fun onSuggestionsError(reportError: (Throwable) -> Unit, it: Throwable) {
        // A failed refresh keeps existing suggestions without reporting.
        if (suggestions.value.isNullOrEmpty()) {
            reportError(it)
        }
    }
}

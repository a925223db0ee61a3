/*
 * Loads product categories from the product provider and publishes them as list items in
 * categories. fetchCategories only builds a Single: it checks and maps the response, moves work
 * across threads, logs start, success and failure, and wraps the category list in an Optional pair
 * tagged true. Nothing runs until that Single is subscribed. onCategoriesLoaded takes the same
 * Optional type and rebuilds the items, while onCategoriesError reports a failure only when no
 * items are shown.
 */
package app.product.list

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.product.ProductCategoryData
import product.logCategoryListFailure
import product.logCategoryListStart
import product.logCategoryListSuccess
import product.mapCategories
import app.product.model.ProductCategoryItem
import app.product.model.ProductSubTitle
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.ProductCategory
import io.reactivex.Single

class CategoryViewModel : ViewModel() {
    val categories = MutableLiveData<List<ProductCategoryItem>>()

    fun fetchCategories(e: Throwable): Single<Optional<Pair<Boolean, List<ProductCategory>>>> {
        // singleOrError turns the provider's stream into a Single, so an empty stream fails with
        // NoSuchElementException, and doOnError logs that failure like any other.
        return ServiceProviders.productProvider.getCachedCategoryIds().singleOrError()
            .compose(CommonResponseTransformer<ProductCategoryData>())
            .compose(IoToMainTransformer<ProductCategoryData>())
            .flatMap { mapCategories(it) }
            .doOnSubscribe { logCategoryListStart(true, it) }
            .doOnSuccess { logCategoryListSuccess(true, it) }
            .doOnError { logCategoryListFailure(true, it) }
            .map(this@CategoryViewModel::toSuccessResult)
    }

    companion object {
        /** The categories loaded from the server, tagged true. */
        @JvmStatic
        fun toCategoryOptional(it: List<ProductCategory>): Optional<Pair<Boolean, List<ProductCategory>>> =
            Optional.of(Pair.create(true, it))
    }

    /**
     * Gives the same result as toCategoryOptional and is the last mapping applied in
     * fetchCategories.
     */
    private fun toSuccessResult(it: List<ProductCategory>): Optional<Pair<Boolean, List<ProductCategory>>> {
        return Optional.of(Pair.create(true, it))
    }

    private fun toFailureResult(it: List<ProductCategory>): Optional<Pair<Boolean, List<ProductCategory>>> {
        return Optional.of(Pair.create(false, it))
    }

    fun onCategoriesLoaded(response: Optional<Pair<Boolean, List<ProductCategory>>>) {
        if (!response.isPresent) {
            return
        }

        // Categories with a null or empty name are dropped first, so name!! cannot throw.
        categories.value = response.get().second.filter {
            !it.name.isNullOrEmpty()
        }.map {
            // A missing id becomes 0.
            ProductCategoryItem(
                categoryId = it.id ?: 0,
                categoryName = it.name!!,
                subTitleList = it.subCategoryList?.map {
                    // A null sub category list gives an empty ArrayList. Null entries are kept as
                    // items with id 0 and an empty name.
                    ProductSubTitle(
                        titleId = it?.subTypeId ?: 0,
                        titleName = it?.subTypeName ?: ""
                    )
                }?.let { ArrayList(it) } ?: ArrayList()
            )
        }
    }

    fun onCategoriesError(
        reportError: (Throwable) -> Unit,
        it: Throwable
    ) {
        // Reports only when nothing is shown yet, so a failed reload leaves an existing list in
        // place without an error.
        if (categories.value.isNullOrEmpty()) {
            reportError(it)
        }
    }
}

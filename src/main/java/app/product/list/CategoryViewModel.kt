package app.product.list

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.ServiceProviders
import product.ProductRepository
import app.product.model.ProductCategory2
import app.product.model.ProductSubTitle
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.ProductCategory
import io.reactivex.Single
import k.b.b.a.a

class CategoryViewModel : ViewModel() {
    val categories = MutableLiveData<List<ProductCategory2>>()

    private fun fetchCategories(e: Throwable): Single<Optional<Pair<Boolean, List<ProductCategory>>>> {
        return a.b(a.a(ServiceProviders.productProvider.getCategoryList()))
            .flatMap { ProductRepository.mapCategories(it) }
            .doOnSubscribe { ProductRepository.logCategoryListStart(true, it) }
            .doOnSuccess { ProductRepository.logCategoryListSuccess(true, it) }
            .doOnError { ProductRepository.logCategoryListFailure(true, it) }
            .map(this@CategoryViewModel::toSuccessResult)
    }

    private fun toSuccessResult(it: List<ProductCategory>): Optional<Pair<Boolean, List<ProductCategory>>> {
        return Optional.of(Pair.create(true, it))
    }

    private fun toFailureResult(it: List<ProductCategory>): Optional<Pair<Boolean, List<ProductCategory>>> {
        return Optional.of(Pair.create(false, it))
    }

    private fun onCategoriesLoaded(response: Optional<Pair<Boolean, List<ProductCategory>>>) {
        // An absent result leaves the current list untouched. The Boolean in the pair is not read
        // here.
        if (!response.isPresent) {
            return
        }

        // Entries with a null or empty name are dropped first, which is what the name!! below
        // relies on. A missing id becomes 0 and a missing sub-category list becomes empty. Null
        // sub-categories become id 0 with an empty name.
        categories.value = response.get().second.filter {
            !it.name.isNullOrEmpty()
        }.map {
            ProductCategory2(
                id = it.id ?: 0,
                name = it.name!!,
                subCategories = it.subCategoryList?.map {
                    ProductSubTitle(
                        id = it?.subTypeId ?: 0,
                        displayName = it?.subTypeName ?: ""
                    )
                } ?: listOf()
            )
        }
    }

    private fun onCategoriesError(
        reportError: (Throwable) -> Unit,
        it: Throwable
    ) {
        // A failure is reported only while no categories are shown, so a failed refresh keeps the
        // old list without a report.
        if (categories.value.isNullOrEmpty()) {
            reportError(it)
        }
    }
}

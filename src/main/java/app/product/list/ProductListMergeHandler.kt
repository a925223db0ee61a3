/*
 * Appends a newly loaded page of products to the list already held in the parent's products
 * holder. Null entries in the page are dropped. The first state flag is false in both branches.
 * The second flag is true only when parent.offset equals data.total. The handler reads
 * parent.offset but never changes it.
 */
package app.product.list

import app.product.model.ProductItemModel
import app.product.model.ProductListState
import com.soltalio.yflink.network.model.product.ProductItem
import com.soltalio.yflink.network.model.product.ProductListData

class ProductListMergeHandler(private val parent: ProductListViewModel) : (ProductListData) -> Unit {
    override fun invoke(data: ProductListData) {
        // For example, an offset of 40 with a total of 40 sets the second flag to true, while an
        // offset of 20 with a total of 40 leaves it false.
        if (parent.offset == data.total) {
            parent.products.setValue(
                ProductListState(
                    false,
                    true,
                    ArrayList<ProductItemModel>().apply {
                        // When parent.products.value is null, an empty list stands in, so the result
                        // holds only this page's items.
                        addAll(parent.products.value?.productList ?: listOf())
                        addAll(
                            data.products.orEmpty().mapNotNull<ProductItem?, ProductItemModel> {
                                it?.let { ProductItemModel(it) }
                            }
                        )
                    }
                )
            )
        } else {
            parent.products.setValue(
                ProductListState(
                    false,
                    false,
                    ArrayList<ProductItemModel>().apply {
                        addAll(parent.products.value?.productList ?: listOf())
                        addAll(
                            data.products.orEmpty().mapNotNull<ProductItem?, ProductItemModel> {
                                it?.let { ProductItemModel(it) }
                            }
                        )
                    }
                )
            )
        }
    }
}

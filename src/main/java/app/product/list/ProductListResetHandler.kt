/*
 * Replaces the parent's product list with only the newly loaded items, dropping nulls. The first
 * state flag is set to true, and the second is set when data.count equals data.total.
 */
package app.product.list

import app.product.model.ProductItemModel
import app.product.model.ProductListState
import com.soltalio.yflink.network.model.product.ProductItem
import com.soltalio.yflink.network.model.product.ProductListData

class ProductListResetHandler(private val parent: ProductListViewModel) : (ProductListData) -> Unit {
    override fun invoke(data: ProductListData) {
        parent.products.setValue(
            ProductListState(
                true,
                data.count == data.total,
                data.products.orEmpty().mapNotNull<ProductItem?, ProductItemModel> {
                    it?.let { ProductItemModel(it) }
                }
            )
        )
    }
}

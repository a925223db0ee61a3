/*
 * Turns a network product item into a model with non-null display fields, replacing each missing
 * value with an empty string or an empty list.
 */
package app.product.model

import android.content.Context
import com.soltalio.yflink.network.model.product.ProductItem

data class ProductItemModel(
    val productCode: String,
    val imageUrl: String,
    val title: String,
    val tags: List<String>,
    val age: String,
    val introduction: String,
    val clickAction: ((Context, String) -> Unit)?
) {

    /**
     * Every model built this way opens the product detail page on click, through the shared
     * ProductClickAction.
     */
    constructor(item: ProductItem) : this(
        item.productCode ?: "",
        item.imageUrl ?: "",
        item.title ?: "",
        item.tags ?: listOf(),
        item.age ?: "",
        item.introduction ?: "",
        ProductClickAction
    )
}

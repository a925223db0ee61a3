/*
 * Turns a network product category into an id, a name and a mutable list of product items, each
 * wired to open its detail page.
 */
package app.home.model

import com.soltalio.yflink.network.model.home.HomeProductCategories

class ProductCategoryModel(item: HomeProductCategories) {
    val productCategoryId:String
    val productCategoryName:String
    val productItemModels:MutableList<ProductItemModel>

    init {
        productCategoryId = item.categoryId?:""
        productCategoryName = item.categoryName?:""
        // Null products are dropped, and a missing list gives an empty one; for example, [A, null,
        // B] gives two items.
        productItemModels = item.products?.filterNotNull()?.map { it->
            ProductItemModel(
                productCode = it.productCode?:"",
                imageUrl = it.imageUrl?:"",
                title = it.title?:"",
                tags = it.tags?: emptyList(),
                age = it.age?:"",
                introduction = it.introduction?:"",
                clickAction = OpenProductAction
            )
        }?.toMutableList() ?: mutableListOf()
    }
}

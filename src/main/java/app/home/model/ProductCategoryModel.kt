package app.home.model

import com.soltalio.yflink.network.model.home.HomeProductCategories

class ProductCategoryModel(item: HomeProductCategories) {
    val productCategoryId:String
    val productCategoryName:String
    val productItemModels:MutableList<ProductItemModel>

    init {
        productCategoryId = item.getCategoryId()?:""
        productCategoryName = item.getCategoryName()?:""
        // Null entries are dropped, and a null product list gives an empty list. Every item's
        // click opens product detail through OpenProductAction.
        productItemModels = item.getProducts()?.filterNotNull()?.map { it->
            ProductItemModel(
                productCode = it.getProductCode()?:"",
                imageUrl = it.getImageUrl()?:"",
                title = it.getTitle()?:"",
                tags = it.getTags()?: emptyList(),
                age = it.getAge()?:"",
                introduction = it.getIntroduction()?:"",
                clickAction = OpenProductAction
            )
        }?.toMutableList() ?: mutableListOf()
    }
}

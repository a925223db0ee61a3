/*
 * Groups a category's id and name with its list of subtitles.
 */
package app.product.model

class ProductCategoryItem(
    val categoryId: Int,
    val categoryName: String,
    val subTitleList: ArrayList<ProductSubTitle>)

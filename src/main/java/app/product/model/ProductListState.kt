package app.product.model

/**
 * Holds the first-page flag, whether more items can be loaded, and the products to show.
 */
class ProductListState(
    val isFirstPage: Boolean,
    val hasMore: Boolean,
    val productList: List<ProductItemModel>
)

package app.product.model

/**
 * Holds the loading flag, whether more items can be loaded, and the products to show.
 */
class ProductListState(
    val isLoading: Boolean,
    val hasMore: Boolean,
    val productList: List<ProductItemModel>
)

package quiz

import app.product.model.ProductItemModel

/**
 * Bundles one product list with its isFirstPage and hasMore flags.
 */
class QuizResult(val isFirstPage: Boolean, val hasMore: Boolean, val dataList: List<ProductItemModel>)

package quiz

import app.product.model.ProductItemModel

/**
 * Bundles one product list with its fromCache and hasMore flags.
 */
class QuizResult(val fromCache: Boolean, val hasMore: Boolean, val dataList: List<ProductItemModel>)

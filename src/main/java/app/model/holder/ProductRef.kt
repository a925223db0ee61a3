package app.model.holder

/**
 * 产品引用
 *
 * @property index 产品索引
 * @property productId 产品ID
 */
class ProductRef(
    var index: Int,
    var productId: String
)

/*
 * Holds a product tag's id and name, both read-only after construction.
 */
package tag

class ProductTag (
    val id: Int,
    val tagName: String
)

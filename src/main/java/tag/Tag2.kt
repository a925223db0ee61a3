package tag

/**
 * Holds a tag's numeric id together with its tag name.
 */
class Tag2 (
    val id: Int,
    val tagName: String
)

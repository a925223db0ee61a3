package k.r.b.e.e.e0.dorrato

/**
 * Nothing here checks that isEmpty or totalCount match dorraToList.
 */
class DorraToPage(
    val hasMore: Boolean,
    val isEmpty: Boolean,
    val totalCount: Int,
    val dorraToList: List<DorraToItemModel>,
)

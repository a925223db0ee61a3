package k.r.b.e.e.e0.dorrato

/**
 * Nothing here checks that isLastPage or totalCount match dorraToList.
 */
class DorraToPage(
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val totalCount: Int,
    val dorraToList: List<DorraToItemModel>,
)

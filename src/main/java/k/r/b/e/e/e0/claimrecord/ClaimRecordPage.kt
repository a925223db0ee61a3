package k.r.b.e.e.e0.claimrecord

/**
 * Nothing here checks that isLastPage or totalCount match claimRecordList.
 */
class ClaimRecordPage(
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val totalCount: Int,
    val claimRecordList: List<ClaimRecordItemModel>,
)

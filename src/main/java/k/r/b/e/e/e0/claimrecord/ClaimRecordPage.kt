package k.r.b.e.e.e0.claimrecord

/**
 * Nothing here checks that isEmpty or totalCount match claimRecordList.
 */
class ClaimRecordPage(
    val hasMore: Boolean,
    val isEmpty: Boolean,
    val totalCount: Int,
    val claimRecordList: List<ClaimRecordItemModel>,
)

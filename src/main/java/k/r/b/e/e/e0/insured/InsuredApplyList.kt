package k.r.b.e.e.e0.insured

/**
 * The isFirstPage and isComplete flags travel together with the item list.
 */
class InsuredApplyList(
        val isFirstPage: Boolean,
        val isComplete: Boolean,
        val insuredApplyItems: List<InsuredApplyItemModel>
)

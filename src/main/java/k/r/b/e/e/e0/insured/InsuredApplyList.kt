package k.r.b.e.e.e0.insured

/**
 * The canApply and isComplete flags travel together with the item list.
 */
class InsuredApplyList(
        val canApply: Boolean,
        val isComplete: Boolean,
        val insuredApplyItems: List<InsuredApplyItemModel>
)

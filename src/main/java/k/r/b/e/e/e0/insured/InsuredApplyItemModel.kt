/*
 * Immutable record of one insured application row; as a data class, its equality and copy cover
 * all ten fields.
 */
package k.r.b.e.e.e0.insured

data class InsuredApplyItemModel(
        val policyappid: String,
        val applyNumber: String,
        val applyName: String,
        val applyStatus: String,
        val insuredChineseName: String,
        val insuredEnglishName: String,
        val currency: String,
        val protectionAmount: String,
        val submitTime: String,
        val isPreClient: Boolean
)

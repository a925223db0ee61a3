/*
 * Turns a network PolicyItem into a policy model with nine non-null text fields. Equality, hashing
 * and toString all cover the same nine fields, so models built from items with equal values are
 * interchangeable in sets, maps and comparisons.
 */
package app.policy.model

import com.soltalio.yflink.network.model.policy.PolicyItem

class PolicyInfo(item: PolicyItem) {
    /**
     * Because null becomes an empty string here, an item with no policy number and one with an
     * empty policy number give equal models.
     */
    val policyNumber: String = item.policyNumber ?: ""
    val policyName: String = item.policyName ?: ""
    val policyStatus: String = item.policyStatus ?: ""
    val insuredChineseName: String = item.insuredChineseName ?: ""
    val insuredEnglishName: String = item.insuredEnglishName ?: ""
    val currency: String = item.currency ?: ""
    val protectionAmount: String = item.protectionAmount ?: ""
    val policyEffectiveDate: String = item.policyEffectiveDate ?: ""
    val policyDueDate: String = item.policyDueDate ?: ""

    /**
     * Checks identity first as a shortcut, then rejects other types, then compares fields in
     * declaration order, stopping at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyInfo) return false
        if (policyNumber != other.policyNumber) return false
        if (policyName != other.policyName) return false
        if (policyStatus != other.policyStatus) return false
        if (insuredChineseName != other.insuredChineseName) return false
        if (insuredEnglishName != other.insuredEnglishName) return false
        if (currency != other.currency) return false
        if (protectionAmount != other.protectionAmount) return false
        if (policyEffectiveDate != other.policyEffectiveDate) return false
        if (policyDueDate != other.policyDueDate) return false
        return true
    }

    /**
     * Folds each field in as result * 31 + hash, in the order equals uses; for two fields a and b
     * this gives a.hashCode() * 31 + b.hashCode(), and overflow wraps.
     */
    override fun hashCode(): Int {
        var result = policyNumber.hashCode()
        result = result * 31 + policyName.hashCode()
        result = result * 31 + policyStatus.hashCode()
        result = result * 31 + insuredChineseName.hashCode()
        result = result * 31 + insuredEnglishName.hashCode()
        result = result * 31 + currency.hashCode()
        result = result * 31 + protectionAmount.hashCode()
        result = result * 31 + policyEffectiveDate.hashCode()
        result = result * 31 + policyDueDate.hashCode()
        return result
    }

    override fun toString(): String =
        "PolicyItemModel(policyNumber=$policyNumber, policyName=$policyName, policyStatus=$policyStatus, " +
            "insuredChineseName=$insuredChineseName, insuredEnglishName=$insuredEnglishName, currency=$currency, " +
            "protectionAmount=$protectionAmount, policyEffectiveDate=$policyEffectiveDate, policyDueDate=$policyDueDate)"
}

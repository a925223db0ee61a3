/*
 * Wraps a PolicyChangeRecordItem as a record with non-null fields. Each field is copied once at
 * construction, and a null value becomes an empty string. equals and hashCode use all nine fields,
 * so two items that differ only in null versus an empty string give equal records.
 */
package policy.changerecord

import com.soltalio.yflink.network.model.policy.PolicyChangeRecordItem

class PolicyChangeRecord(
    item: PolicyChangeRecordItem
) {
    /** 保單號碼 */
    val policyNumber = item.policyNumber ?: ""
    /** 批改類別 */
    val changeCategory = item.changeCategory ?: ""
    /** 批改狀態 */
    val changeStatus = item.changeStatus ?: ""
    /** 保單名稱 */
    val policyName = item.policyName ?: ""
    /** 受保人中文姓名 */
    val insuredChineseName = item.insuredChineseName ?: ""
    /** 受保人英文姓名 */
    val insuredEnglishName = item.insuredEnglishName ?: ""
    /** 描述 */
    val description = item.description ?: ""
    /** 递交日期 */
    val submitDate = item.submitDate ?: ""
    /** 审核完成日期 */
    val completeDate = item.completeDate ?: ""

    /**
     * Compares the nine fields in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyChangeRecord) return false

        if (this.policyNumber != other.policyNumber) return false
        if (this.changeCategory != other.changeCategory) return false
        if (this.changeStatus != other.changeStatus) return false
        if (this.policyName != other.policyName) return false
        if (this.insuredChineseName != other.insuredChineseName) return false
        if (this.insuredEnglishName != other.insuredEnglishName) return false
        if (this.description != other.description) return false
        if (this.submitDate != other.submitDate) return false
        if (this.completeDate != other.completeDate) return false

        return true
    }

    /**
     * Combines the same nine fields in the same order as equals with the 31 multiplier, so equal
     * records always hash equal. Int overflow wraps and does not throw.
     */
    override fun hashCode(): Int {
        var result = policyNumber.hashCode()
        result = 31 * result + changeCategory.hashCode()
        result = 31 * result + changeStatus.hashCode()
        result = 31 * result + policyName.hashCode()
        result = 31 * result + insuredChineseName.hashCode()
        result = 31 * result + insuredEnglishName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + submitDate.hashCode()
        result = 31 * result + completeDate.hashCode()
        return result
    }

    /**
     * Prints all nine fields under the label PolicyChangeRecordItemModel, so any log of this value
     * includes both insured names.
     */
    override fun toString(): String {
        return "PolicyChangeRecordItemModel(" +
                "policyNumber=$policyNumber, " +
                "changeCategory=$changeCategory, " +
                "changeStatus=$changeStatus, " +
                "policyName=$policyName, " +
                "insuredChineseName=$insuredChineseName, " +
                "insuredEnglishName=$insuredEnglishName, " +
                "description=$description, " +
                "submitDate=$submitDate, " +
                "completeDate=$completeDate)"
    }
}

/*
 * Turns a network ConsultantItem into a consultant model with five non-null text fields and
 * value-based equality, so two models built from items holding the same values compare and hash as
 * equal.
 */
package app.consultant.model

import com.soltalio.yflink.network.model.myconsultant.ConsultantItem

class ConsultantInfo(item: ConsultantItem) {
    /**
     * Each null field from the item becomes an empty string, so an item with a missing name equals
     * one with an empty name.
     */
    val consultantName: String = item.consultantName ?: ""
    val consultantPhone: String = item.consultantPhone ?: ""
    val consultantAvatar: String = item.consultantAvatar ?: ""
    val agentCode: String = item.agentCode ?: ""
    val showBusinessCard: String = item.showBusinessCard ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsultantInfo) return false
        if (consultantName != other.consultantName) return false
        if (consultantPhone != other.consultantPhone) return false
        if (consultantAvatar != other.consultantAvatar) return false
        if (agentCode != other.agentCode) return false
        if (showBusinessCard != other.showBusinessCard) return false
        return true
    }

    /**
     * Mixes the same five fields that equals checks, using multiplier 31, so equal objects always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = consultantName.hashCode()
        result = result * 31 + consultantPhone.hashCode()
        result = result * 31 + consultantAvatar.hashCode()
        result = result * 31 + agentCode.hashCode()
        result = result * 31 + showBusinessCard.hashCode()
        return result
    }

    override fun toString(): String =
        "ConsultantItemModel(consultantName=$consultantName, consultantPhone=$consultantPhone, " +
            "consultantAvatar=$consultantAvatar, agentCode=$agentCode, showBusinessCard=$showBusinessCard)"
}

/*
 * Has the same shape as EkycRequest for the mainland ID plus passport path. Its otherReferences is
 * typed OtherReferencesCnPassport so that it can carry the result of
 * setUserSubmittedDataForCnPassport. All three fields start null, and each setter stores its
 * argument and returns this.
 */
package com.soltalio.yflink.library.yfekyc.model

class EkycRequestCnPassport {
    private var encryptedData: MutableList<EncryptedData>? = null
    private var otherReferences: OtherReferencesCnPassport? = null
    private var cardType: String? = null

    fun getEncryptedData(): MutableList<EncryptedData>? {
        return encryptedData
    }

    fun setEncryptedData(encryptedData: MutableList<EncryptedData>?): EkycRequestCnPassport {
        this.encryptedData = encryptedData
        return this
    }

    fun getOtherReferences(): OtherReferencesCnPassport? {
        return otherReferences
    }

    fun setOtherReferences(otherReferences: OtherReferencesCnPassport?): EkycRequestCnPassport {
        this.otherReferences = otherReferences
        return this
    }

    fun getCardType(): String? {
        return cardType
    }

    fun setCardType(cardType: String?): EkycRequestCnPassport {
        this.cardType = cardType
        return this
    }
}

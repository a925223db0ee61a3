/*
 * Mirrors EkycRequest for the mainland ID plus EEP path. Here otherReferences is typed
 * OtherReferencesCnId, because UserSubmittedDataCnId does not extend UserSubmittedData. Fields
 * start null, and setters return this for chaining.
 */
package com.soltalio.yflink.library.yfekyc.model

class EkycRequestCnId {
    private var encryptedData: MutableList<EncryptedData>? = null
    private var otherReferences: OtherReferencesCnId? = null
    private var cardType: String? = null

    fun getEncryptedData(): MutableList<EncryptedData>? {
        return encryptedData
    }

    fun setEncryptedData(encryptedData: MutableList<EncryptedData>?): EkycRequestCnId {
        this.encryptedData = encryptedData
        return this
    }

    fun getOtherReferences(): OtherReferencesCnId? {
        return otherReferences
    }

    fun setOtherReferences(otherReferences: OtherReferencesCnId?): EkycRequestCnId {
        this.otherReferences = otherReferences
        return this
    }

    fun getCardType(): String? {
        return cardType
    }

    fun setCardType(cardType: String?): EkycRequestCnId {
        this.cardType = cardType
        return this
    }
}

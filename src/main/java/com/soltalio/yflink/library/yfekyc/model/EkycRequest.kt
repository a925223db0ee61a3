/*
 * Holds the outgoing request for the generic card path: a list of EncryptedData parts, an
 * OtherReferences wrapper around the submitted data, and a card type string. Every field starts
 * null, and each setter returns this, so a request is built by chaining setters.
 */
package com.soltalio.yflink.library.yfekyc.model

class EkycRequest {
    private var encryptedData: MutableList<EncryptedData>? = null
    private var otherReferences: OtherReferences? = null
    private var cardType: String? = null

    fun getEncryptedData(): MutableList<EncryptedData>? {
        return encryptedData
    }

    fun setEncryptedData(encryptedData: MutableList<EncryptedData>?): EkycRequest {
        this.encryptedData = encryptedData
        return this
    }

    fun getOtherReferences(): OtherReferences? {
        return otherReferences
    }

    fun setOtherReferences(otherReferences: OtherReferences?): EkycRequest {
        this.otherReferences = otherReferences
        return this
    }

    fun getCardType(): String? {
        return cardType
    }

    fun setCardType(cardType: String?): EkycRequest {
        this.cardType = cardType
        return this
    }
}

/*
 * Request body for the mainland ID path. It is a standalone class rather than a subclass of
 * HttpRequestObject, so it repeats the base fields and adds its own payload. Scalar fields are
 * private, with fluent setters that return this. The public encryptedData and otherReferences are
 * set by assignment rather than through the chain.
 */
package com.soltalio.yflink.library.yfekyc.model

class HttpRequestObjectCnId {
    private var productID: String? = null
    private var cardType: String? = null
    /**
     * Null until assigned; the list keeps the encrypted parts in the order the caller adds them.
     */
    var encryptedData: MutableList<EncryptedData>? = null
    private var productName: String? = null
    /**
     * Typed OtherReferencesCnId so that it can hold UserSubmittedDataCnId, which the
     * OtherReferences used by HttpRequestObject cannot.
     */
    var otherReferences: OtherReferencesCnId? = null
    private var encryptionKeyAlias: String? = null
    /**
     * These flags default to false, as in HttpRequestObject.
     */
    private var generateCertificate: Boolean = false
    private var verifyNow: Boolean = false
    private var asynchronousRequest: Boolean = false

    fun getProductID(): String? {
        return productID
    }

    fun setProductID(productID: String?): HttpRequestObjectCnId {
        this.productID = productID
        return this
    }

    fun getCardType(): String? {
        return cardType
    }

    fun setCardType(cardType: String?): HttpRequestObjectCnId {
        this.cardType = cardType
        return this
    }

    fun getProductName(): String? {
        return productName
    }

    fun setProductName(productName: String?): HttpRequestObjectCnId {
        this.productName = productName
        return this
    }

    fun getEncryptionKeyAlias(): String? {
        return encryptionKeyAlias
    }

    fun setEncryptionKeyAlias(encryptionKeyAlias: String?): HttpRequestObjectCnId {
        this.encryptionKeyAlias = encryptionKeyAlias
        return this
    }

    fun isGenerateCertificate(): Boolean {
        return generateCertificate
    }

    fun setGenerateCertificate(generateCertificate: Boolean): HttpRequestObjectCnId {
        this.generateCertificate = generateCertificate
        return this
    }

    fun isVerifyNow(): Boolean {
        return verifyNow
    }

    fun setVerifyNow(verifyNow: Boolean): HttpRequestObjectCnId {
        this.verifyNow = verifyNow
        return this
    }

    fun isAsynchronousRequest(): Boolean {
        return asynchronousRequest
    }

    fun setAsynchronousRequest(asynchronousRequest: Boolean): HttpRequestObjectCnId {
        this.asynchronousRequest = asynchronousRequest
        return this
    }
}

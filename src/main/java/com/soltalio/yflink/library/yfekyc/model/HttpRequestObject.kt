/*
 * Base request body for the generic card path, holding product identifiers, the card type, a key
 * alias, OtherReferences and three boolean switches. The class is open so that
 * HttpRequestObjectForGeneric can add the encrypted payload. Every setter returns this typed as
 * HttpRequestObject, so a chain started on a subclass yields the base type.
 */
package com.soltalio.yflink.library.yfekyc.model

open class HttpRequestObject {
    private var productID: String? = null
    private var cardType: String? = null
    private var productName: String? = null
    /**
     * Accepts only UserSubmittedData subtypes, such as the Hong Kong and Macau results.
     * UserSubmittedDataCnId cannot be placed here because it does not extend UserSubmittedData.
     */
    private var otherReferences: OtherReferences? = null
    private var encryptionKeyAlias: String? = null
    /**
     * These three switches default to false, so a request that never calls their setters sends
     * them switched off.
     */
    private var generateCertificate: Boolean = false
    private var verifyNow: Boolean = false
    private var asynchronousRequest: Boolean = false

    fun getProductID(): String? {
        return productID
    }

    fun setProductID(productID: String?): HttpRequestObject {
        this.productID = productID
        return this
    }

    fun getCardType(): String? {
        return cardType
    }

    fun setCardType(cardType: String?): HttpRequestObject {
        this.cardType = cardType
        return this
    }

    fun getProductName(): String? {
        return productName
    }

    fun setProductName(productName: String?): HttpRequestObject {
        this.productName = productName
        return this
    }

    fun getOtherReferences(): OtherReferences? {
        return otherReferences
    }

    fun setOtherReferences(otherReferences: OtherReferences?): HttpRequestObject {
        this.otherReferences = otherReferences
        return this
    }

    fun getEncryptionKeyAlias(): String? {
        return encryptionKeyAlias
    }

    fun setEncryptionKeyAlias(encryptionKeyAlias: String?): HttpRequestObject {
        this.encryptionKeyAlias = encryptionKeyAlias
        return this
    }

    fun isGenerateCertificate(): Boolean {
        return generateCertificate
    }

    fun setGenerateCertificate(generateCertificate: Boolean): HttpRequestObject {
        this.generateCertificate = generateCertificate
        return this
    }

    fun isVerifyNow(): Boolean {
        return verifyNow
    }

    fun setVerifyNow(verifyNow: Boolean): HttpRequestObject {
        this.verifyNow = verifyNow
        return this
    }

    fun isAsynchronousRequest(): Boolean {
        return asynchronousRequest
    }

    fun setAsynchronousRequest(asynchronousRequest: Boolean): HttpRequestObject {
        this.asynchronousRequest = asynchronousRequest
        return this
    }
}

/*
 * Holds Hong Kong ID card fields as nullable strings and extends UserSubmittedData, so it can go
 * wherever that base type is expected. An instance can start empty and be filled property by
 * property, or be filled all at once through the ten-argument constructor.
 */
package com.soltalio.yflink.library.yfekyc.model

class UserSubmittedDataForHkId() : UserSubmittedData() {

    var cardHolderName: String? = null
    var cardHolderChineseName: String? = null
    var chineseCommercialCode: String? = null
    var dateofBirth: String? = null
    var hkidCardNumber: String? = null
    var sex: String? = null
    var permanentResident: String? = null
    var symbol: String? = null
    var firstRegistrationDate: String? = null
    var registrationDate: String? = null


    /**
     * Runs the empty primary constructor first, so the base class is set up, then copies each
     * argument into its property; the argument dateOfBirth goes to the property dateofBirth.
     */
    constructor(
        cardHolderName: String?,
        cardHolderChineseName: String?,
        chineseCommercialCode: String?,
        dateOfBirth: String?,
        hkidCardNumber: String?,
        sex: String?,
        permanentResident: String?,
        symbol: String?,
        firstRegistrationDate: String?,
        registrationDate: String?
    ) : this() {
        this.cardHolderName = cardHolderName
        this.cardHolderChineseName = cardHolderChineseName
        this.chineseCommercialCode = chineseCommercialCode
        this.dateofBirth = dateOfBirth
        this.hkidCardNumber = hkidCardNumber
        this.sex = sex
        this.permanentResident = permanentResident
        this.symbol = symbol
        this.firstRegistrationDate = firstRegistrationDate
        this.registrationDate = registrationDate
    }
}

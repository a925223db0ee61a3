/*
 * Holds Macau ID card fields as nullable strings under the UserSubmittedData base type, with the
 * three MRZ lines kept as separate fields. It can be created empty and filled later, or filled at
 * once through the thirteen-argument constructor.
 */
package com.soltalio.yflink.library.yfekyc.model

class UserSubmittedDataForMaCauId() : UserSubmittedData() {

    var chineseName: String? = null
    var englishName: String? = null
    var chineseCommercialCode: String? = null
    /**
     * This is stored as its own field next to chineseCommercialCode; nothing in this class derives
     * one value from the other.
     */
    var chineseCommercialCodeToChinese: String? = null
    var dateOfBirth: String? = null
    var macauIDCardNumber: String? = null
    var sex: String? = null
    var dateOfFirstIssue: String? = null
    var dateOfIssue: String? = null
    var dateOfExpiry: String? = null
    var MRZ1: String? = null
    var MRZ2: String? = null
    var MRZ3: String? = null


    /**
     * Runs the empty primary constructor first, then assigns each argument to the property of the
     * same name. The parameter order matches the property order, so positional calls must keep
     * that sequence.
     */
    constructor(
        chineseName: String?,
        englishName: String?,
        chineseCommercialCode: String?,
        chineseCommercialCodeToChinese: String?,
        dateOfBirth: String?,
        macauIDCardNumber: String?,
        sex: String?,
        dateOfFirstIssue: String?,
        dateOfIssue: String?,
        dateOfExpiry: String?,
        MRZ1: String?,
        MRZ2: String?,
        MRZ3: String?
    ) : this() {
        this.chineseName = chineseName
        this.englishName = englishName
        this.chineseCommercialCode = chineseCommercialCode
        this.chineseCommercialCodeToChinese = chineseCommercialCodeToChinese
        this.dateOfBirth = dateOfBirth
        this.macauIDCardNumber = macauIDCardNumber
        this.sex = sex
        this.dateOfFirstIssue = dateOfFirstIssue
        this.dateOfIssue = dateOfIssue
        this.dateOfExpiry = dateOfExpiry
        this.MRZ1 = MRZ1
        this.MRZ2 = MRZ2
        this.MRZ3 = MRZ3
    }
}

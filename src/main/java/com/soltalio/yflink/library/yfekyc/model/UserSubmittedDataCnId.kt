/*
 * Flat payload of nullable strings that start null. It holds the mainland ID fields (cnid prefix),
 * nation and residentialAddress, plus the EEP fields (eep prefix) and mrzCode, and
 * setUserSubmittedDataForCnId fills it. It has no supertype, so it travels in OtherReferencesCnId.
 */
package com.soltalio.yflink.library.yfekyc.model

class UserSubmittedDataCnId {
    var cnidCardHolderName: String? = null
    var cnidCardNumber: String? = null
    var cnidDateOfBirth: String? = null
    var cnidGender: String? = null
    var cnidIssuingAuthority: String? = null
    var cnidValidEndDate: String? = null
    var cnidValidStartDate: String? = null
    var eepCardEnglishHolderName: String? = null
    var eepCardHolderName: String? = null
    var eepCardNumber: String? = null
    var eepDateOfBirth: String? = null
    var eepGender: String? = null
    var eepIssuingAuthority: String? = null
    var eepIssuingProvince: String? = null
    var eepValidEndDate: String? = null
    var eepValidStartDate: String? = null
    var mrzCode: String? = null
    var nation: String? = null
    var residentialAddress: String? = null
}

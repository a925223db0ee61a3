/*
 * Holds passport fields and Chinese identity card fields side by side as mutable nullable strings.
 * Unlike the other submitted-data models, it has no constructor arguments and no superclass.
 */
package com.soltalio.yflink.library.yfekyc.model

class UserSubmittedDataCnPassport {

    /**
     * Every field starts as null and is set one at a time, so readers must handle unset values.
     */
    var passportID: String? = null

    var englishName: String? = null

    var cnidCardNumber: String? = null

    var cnidCardHolderName: String? = null

    var cnidDateOfBirth: String? = null

    var cnidIssuingAuthority: String? = null

    var cnidValidStartDate: String? = null

    var cnidValidEndDate: String? = null

    var cnidGender: String? = null

    var nation: String? = null

    var residentialAddress: String? = null

    var placeOfBirth: String? = null

    var placeOfIssue: String? = null

    var issueDate: String? = null

    var expirationDate: String? = null

    var mrz1: String? = null

    var mrz2: String? = null

    var issueCountryCode: String? = null

    var countryCode: String? = null
    var validityDate: String? = null
}

/*
 * Turns card-reader results into the payload objects that the request models carry. Each function
 * takes one or two document records that have already been read, creates a fresh submission
 * object, copies the fields across one by one and returns it. The object holds no state, so the
 * functions can be called in any order and each call yields an independent result. The two China
 * functions pair the mainland ID record with a second document. The Hong Kong and Macau functions
 * take a single record and return the UserSubmittedData supertype that OtherReferences accepts.
 */
package com.soltalio.yflink.library.yfekyc.helper

import com.telletro.card.model.CardInfo
import com.telletro.card.model.CnGen2Info
import com.telletro.card.model.EepInfo
import com.telletro.card.model.MacauIDInfo
import com.telletro.card.model.PassportInfo
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedData
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnId
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnPassport
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataForHkId
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataForMaCauId

object EkycDataProcessHelper {

    /**
     * Merges the mainland ID record and the EEP record into one flat object. Fields prefixed cnid
     * come from cnIdInfo, and fields prefixed eep (plus mrzCode) come from eepInfo. Target names
     * differ from source names in places: the EEP chineseName lands in eepCardHolderName, its
     * cardHolderName lands in eepCardEnglishHolderName, and issuePlace becomes eepIssuingProvince.
     * Keep these pairings when adding fields. No value from one document is checked against the
     * other.
     */
    fun setUserSubmittedDataForCnId(cnIdInfo: CnGen2Info, eepInfo: EepInfo): UserSubmittedDataCnId {
        val userSubmittedDataCnId = UserSubmittedDataCnId()
        userSubmittedDataCnId.cnidCardHolderName = cnIdInfo.chineseName
        userSubmittedDataCnId.cnidDateOfBirth = cnIdInfo.dateOfBirth
        userSubmittedDataCnId.cnidCardNumber = cnIdInfo.cnNumber
        userSubmittedDataCnId.cnidGender = cnIdInfo.sex
        userSubmittedDataCnId.residentialAddress = cnIdInfo.address
        userSubmittedDataCnId.cnidIssuingAuthority = cnIdInfo.issuingAuthority
        userSubmittedDataCnId.cnidValidStartDate = cnIdInfo.issueDate
        userSubmittedDataCnId.cnidValidEndDate = cnIdInfo.expirationDate
        userSubmittedDataCnId.nation = cnIdInfo.ethnicity
        userSubmittedDataCnId.eepCardNumber = eepInfo.permitNo
        userSubmittedDataCnId.eepCardHolderName = eepInfo.chineseName
        userSubmittedDataCnId.eepCardEnglishHolderName = eepInfo.cardHolderName
        userSubmittedDataCnId.eepDateOfBirth = eepInfo.dateOfBirth
        userSubmittedDataCnId.eepGender = eepInfo.sex
        userSubmittedDataCnId.eepValidStartDate = eepInfo.issueDate
        userSubmittedDataCnId.eepValidEndDate = eepInfo.expirationDate
        userSubmittedDataCnId.mrzCode = eepInfo.mrz
        userSubmittedDataCnId.eepIssuingProvince = eepInfo.issuePlace
        userSubmittedDataCnId.eepIssuingAuthority = eepInfo.issuingAuthority


        return userSubmittedDataCnId
    }

    /**
     * The passport comes first in the parameters, but the mainland ID block is copied first, using
     * the same cnid mapping as setUserSubmittedDataForCnId. Passport fields keep their source
     * names. The two MRZ lines stay separate, and expirationDate and validityDate are copied
     * independently, so neither is derived from the other here.
     */
    fun setUserSubmittedDataForCnPassport(passportInfo: PassportInfo, cnIdInfo: CnGen2Info): UserSubmittedDataCnPassport {
        val userSubmittedDataCnPassport = UserSubmittedDataCnPassport()
        userSubmittedDataCnPassport.cnidCardHolderName = cnIdInfo.chineseName
        userSubmittedDataCnPassport.cnidDateOfBirth = cnIdInfo.dateOfBirth
        userSubmittedDataCnPassport.cnidCardNumber = cnIdInfo.cnNumber
        userSubmittedDataCnPassport.cnidGender = cnIdInfo.sex
        userSubmittedDataCnPassport.residentialAddress = cnIdInfo.address
        userSubmittedDataCnPassport.cnidIssuingAuthority = cnIdInfo.issuingAuthority
        userSubmittedDataCnPassport.cnidValidStartDate = cnIdInfo.issueDate
        userSubmittedDataCnPassport.cnidValidEndDate = cnIdInfo.expirationDate
        userSubmittedDataCnPassport.nation = cnIdInfo.ethnicity
        userSubmittedDataCnPassport.passportID = passportInfo.passportID
        userSubmittedDataCnPassport.englishName = passportInfo.englishName
        userSubmittedDataCnPassport.issueCountryCode = passportInfo.issueCountryCode
        userSubmittedDataCnPassport.mrz1 = passportInfo.mrz1
        userSubmittedDataCnPassport.mrz2 = passportInfo.mrz2
        userSubmittedDataCnPassport.expirationDate = passportInfo.expirationDate
        userSubmittedDataCnPassport.validityDate = passportInfo.validityDate
        userSubmittedDataCnPassport.issueDate = passportInfo.issueDate
        userSubmittedDataCnPassport.countryCode = passportInfo.countryCode
        userSubmittedDataCnPassport.placeOfBirth = passportInfo.placeOfBirth
        userSubmittedDataCnPassport.placeOfIssue = passportInfo.placeOfIssue

        return userSubmittedDataCnPassport
    }

    /**
     * Fills a UserSubmittedDataForHkId but declares the wider UserSubmittedData return type, so
     * callers must cast to read HK-specific fields back. firstRegDate and regDate are renamed to
     * firstRegistrationDate and registrationDate.
     */
    fun setUserSubmittedDataForHkID(cardInfo: CardInfo): UserSubmittedData {
        val userSubmittedData = UserSubmittedDataForHkId()
        userSubmittedData.cardHolderChineseName = cardInfo.chineseName
        userSubmittedData.cardHolderName = cardInfo.cardHolderName
        userSubmittedData.chineseCommercialCode = cardInfo.chineseCommercialCode
        userSubmittedData.dateofBirth = cardInfo.dateOfBirth
        userSubmittedData.firstRegistrationDate = cardInfo.firstRegDate
        userSubmittedData.hkidCardNumber = cardInfo.hkidCardNumber
        userSubmittedData.permanentResident = cardInfo.permanentResident
        userSubmittedData.registrationDate = cardInfo.regDate
        userSubmittedData.sex = cardInfo.sex
        userSubmittedData.symbol = cardInfo.symbol


        return userSubmittedData
    }

    /**
     * Follows the same pattern for the Macau card and returns the concrete object as
     * UserSubmittedData. Both the raw commercial code and its converted Chinese text are copied,
     * and mrz1 to mrz3 map in order to MRZ1 to MRZ3.
     */
    fun setUserSubmittedDataForMacauID(macauIDInfo: MacauIDInfo): UserSubmittedData {
        val userSubmittedData = UserSubmittedDataForMaCauId()
        userSubmittedData.chineseName = macauIDInfo.chineseName
        userSubmittedData.englishName = macauIDInfo.englishName
        userSubmittedData.chineseCommercialCode = macauIDInfo.chineseCommercialCode
        userSubmittedData.chineseCommercialCodeToChinese = macauIDInfo.chineseCommercialCodeToChinese
        userSubmittedData.dateOfBirth = macauIDInfo.dateOfBirth
        userSubmittedData.macauIDCardNumber = macauIDInfo.macauIdCardNumber
        userSubmittedData.sex = macauIDInfo.sex
        userSubmittedData.dateOfFirstIssue = macauIDInfo.dateOfFirstIssue
        userSubmittedData.dateOfIssue = macauIDInfo.dateOfIssue
        userSubmittedData.dateOfExpiry = macauIDInfo.dateOfExpiry
        userSubmittedData.MRZ1 = macauIDInfo.mrz1
        userSubmittedData.MRZ2 = macauIDInfo.mrz2
        userSubmittedData.MRZ3 = macauIDInfo.mrz3
        return userSubmittedData
    }
}

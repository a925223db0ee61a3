package com.soltalio.yflink.module.account.viewmodel

import app.account.login.MpfAccountCheckViewModel
import app.mpf.request.OtpSendRequest
import io.reactivex.disposables.Disposable

/**
 * The MPF and CPF linking forms (holder info, phone verification, success). The check and bind
 * requests of [MpfAccountCheckViewModel] read the holder's values from mpfBindInfo, so the form
 * writes them there: name in mobileArea, ID number in policyNo, birth date (yyyy-MM-dd) in certNo
 * and the scheme in needOTP.
 */
class AddMpfAccountViewModel : MpfAccountCheckViewModel() {

    inner class HolderInfo {
        var name: String?
            get() = mpfBindInfo.mobileArea
            set(value) {
                mpfBindInfo.mobileArea = value
            }
        var holderName: String?
            get() = name
            set(value) {
                name = value
            }
        val englishName: String?
            get() = name
        var idNumber: String?
            get() = mpfBindInfo.policyNo
            set(value) {
                mpfBindInfo.policyNo = value
            }
        var birthDate: String?
            get() = mpfBindInfo.certNo
            set(value) {
                mpfBindInfo.certNo = value
            }
        var accountNumber: String?
            get() = mpfBindInfo.needOTP
            set(value) {
                mpfBindInfo.needOTP = value
            }

        /** The birth date as shown on the form, MM/dd/yyyy. */
        var displayBirthDate: String? = null
        val dateOfBirth: String?
            get() = displayBirthDate
    }

    /** Which other records the feeder bind linked, read on the success screen. */
    inner class LinkStatus {
        val isRegistered: Boolean
            get() = accountStatus.hasMore
        val insuranceFlag: Int
            get() = accountStatus.pageSize
        val employeeBenefitFlag: Int
            get() = accountStatus.total
        val cpfFlag: Int
            get() = accountStatus.offset
        val mpfFlag: Int
            get() = accountStatus.pageIndex
    }

    val holderInfo = HolderInfo()

    val bindInfo: HolderInfo
        get() = holderInfo

    val linkStatus = LinkStatus()

    /** The MPF check's answer: whether an OTP is needed and the phone it goes to. */
    val accountInfo: OtpSendRequest?
        get() = mpfCheckResult

    val cpfHandleAccountResp: OtpSendRequest?
        get() = mpfCheckResult

    fun observeHolderCheck(successBlock: () -> Unit, errorBlock: (Throwable) -> Unit): Disposable =
        checkMpfAccount(successBlock, errorBlock)
}

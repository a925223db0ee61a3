package account.linkcompany.eb.verification

import app.mpf.request.ClientInfo

// The EB holder form's values, kept in the view model's ebBindInfo in the fields the EB check and
// bind requests read them from.

var ClientInfo.policyNumber: String?
    get() = needOTP
    set(value) {
        needOTP = value
    }

var ClientInfo.memberId: String?
    get() = mobileArea
    set(value) {
        mobileArea = value
    }

/** Birth date as sent, yyyy-MM-dd. */
var ClientInfo.birthDate: String?
    get() = ebClientId
    set(value) {
        ebClientId = value
    }

/** Birth date as shown, MM/dd/yyyy. */
var ClientInfo.birthDateUs: String?
    get() = mobile
    set(value) {
        mobile = value
    }

var ClientInfo.englishName: String?
    get() = policyNo
    set(value) {
        policyNo = value
    }

/** The optional ID number (its watcher names it email). */
var ClientInfo.email: String?
    get() = certNo
    set(value) {
        certNo = value
    }

val ClientInfo.idNumber: String?
    get() = certNo

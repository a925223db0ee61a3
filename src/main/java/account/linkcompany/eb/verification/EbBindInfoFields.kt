package account.linkcompany.eb.verification

import app.mpf.request.ClientInfo

// The EB holder form's values, kept in the view model's ebBindInfo in the fields the EB check and
// bind requests read them from.

var ClientInfo.policyNumber: String? by ClientInfo::needOTP

var ClientInfo.memberId: String? by ClientInfo::mobileArea

/** Birth date as sent, yyyy-MM-dd. */
var ClientInfo.birthDate: String? by ClientInfo::ebClientId

/** Birth date as shown, MM/dd/yyyy. */
var ClientInfo.birthDateUs: String? by ClientInfo::mobile

var ClientInfo.englishName: String? by ClientInfo::policyNo

/** The optional ID number. */
var ClientInfo.idNumber: String? by ClientInfo::certNo

/*
 * Carries the OTP flag, area code and mobile number as required, read-only strings.
 */
package app.mpf.request

class OtpSendRequest constructor(val needOTP: String, val mobileArea: String, val mobile: String)

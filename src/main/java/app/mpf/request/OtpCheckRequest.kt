/*
 * Holds an OTP flag, mobile area code and mobile number, all required and read-only.
 */
package app.mpf.request

class OtpCheckRequest(val needOTP: String, val mobileArea: String, val mobile: String)

/*
 * Read-only OTP request fields plus a timeout; policyNo and certNo are accepted but not stored.
 */
package app.mpf.request

class OtpRequest(
  val needOTP: String,
  val mobileArea: String,
  val mobile: String,
  policyNo: String,
  certNo: String,
  val ebClientId: String,
  val timeout: Long
)

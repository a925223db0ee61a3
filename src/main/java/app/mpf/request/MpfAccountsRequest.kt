/*
 * Immutable request carrying an OTP flag, a mobile number with its area code, an MPF client id and
 * the accounts to query.
 */
package app.mpf.request

class MpfAccountsRequest {
  val needOTP: String
  val mobileArea: String
  val mobile: String
  val mpfClientId: String
  val mpfAccountIds: List<MpfAccount>

  /**
   * All five values are required and stored unchanged.
   */
  constructor(needOTP: String
              , mobileArea: String, mobile: String, mpfClientId: String
              , mpfAccountIds: List<MpfAccount>) {
    this.needOTP = needOTP
    this.mobileArea = mobileArea
    this.mobile = mobile
    this.mpfClientId = mpfClientId
    this.mpfAccountIds = mpfAccountIds
  }
}

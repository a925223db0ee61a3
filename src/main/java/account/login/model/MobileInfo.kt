package account.login.model

/** The mobile number (with "+" and area code) that an EPS id check returns. */
class MobileInfo(val mobile: String)

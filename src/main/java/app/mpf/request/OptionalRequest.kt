/*
 * Optional request fields, null by default; ebClientId is a constructor parameter only, not a
 * stored property.
 */
package app.mpf.request

class OptionalRequest(
  var needOTP: String? = null,
  var mobileArea: String? = null,
  var mobile: String? = null,

  var policyNo: String? = null,
  var certNo: String? = null,

  ebClientId: String? = null
)

/*
 * Mutable client details for requests; every field is optional and starts as null.
 */
package app.mpf.request

class ClientInfo(var needOTP: String? = null,
                 var mobileArea: String? = null,
                 var mobile: String? = null,

                 var policyNo: String? = null,
                 var certNo: String? = null,

                 var ebClientId: String? = null)

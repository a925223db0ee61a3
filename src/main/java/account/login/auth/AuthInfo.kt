package account.login.auth

/**
 * What the user enters to prove who they are before a password reset. userId, sessionKey and token
 * hold the name, ID number and birth date (yyyy-MM-dd) that the identity check sends; the user-info
 * form names them name, identityNumber and birthDate. pwdHash and salt hold the EB policy number and
 * member ID.
 */
class AuthInfo(
    var userId: String? = null,
    var sessionKey: String? = null,
    var token: String? = null,
    var pwdHash: String? = null,
    var salt: String? = null,
    var accountNo: String? = null
) {
    var name: String?
        get() = userId
        set(value) {
            userId = value
        }

    var identityNumber: String?
        get() = sessionKey
        set(value) {
            sessionKey = value
        }

    var birthDate: String?
        get() = token
        set(value) {
            token = value
        }
}

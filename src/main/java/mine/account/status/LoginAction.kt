/*
 * Three login transitions: sign in, sign out and session expiry.
 */
package mine.account.status

enum class LoginAction {
    LOGIN, LOGOUT, SESSION_EXPIRED
}

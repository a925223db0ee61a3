/*
 * Wraps a server error code, and optionally the failed response's data as a string, in a
 * Throwable. Its message joins the code with a fixed English description picked by the code.
 */
package app.network.response

/**
 * code is nullable. A null code falls to the else branch and gives the message "null, unknown
 * request error".
 */
class ApiException(
    val code: Int?,
    val data: String? = null
) : Throwable(
    when (code) {
        1876 -> "$code, access session expired"
        1891 -> "$code, access cookie missing"
        1895 -> "$code, access trade session missing"
        200002 -> "$code, internal error"
        200008 -> "$code, wrong password"
        200009 -> "$code, session expired"
        200010 -> "$code, invalid session"
        200011 -> "$code, invalid parameter"
        200016 -> "$code, kickoff session"
        200026 -> "$code, user unbind"
        200027 -> "$code, consultant service has expired"
        200101 -> "$code, call mma failed"
        200102 -> "$code, the return data from mma is error"
        200103 -> "$code, not found in mma"
        200104 -> "$code, eps data has no mobile or email"
        200106 -> "$code, phone number mismatch"
        200107 -> "$code, mpf data has no mobile"

        200400 -> "$code, verification code error"
        200403 -> "$code, verification code expired"
        200404 -> "$code, send verification code exceed limit"
        /**
         * when matches by equality, so the order of branches has no effect. Any unlisted code, for
         * example 200401, gets "unknown request error".
         */
        200402 -> "$code, invalid phone number"

        200411 -> "$code, password errors exceed the limit"
        200412 -> "$code, old and new password repetitive"

        200414 -> "$code, personal passcode expired"
        200415 -> "$code, personal passcode invalid"
        200421 -> "$code, personal passcode sample"
        /**
         * 200421 and 200420 produce the same description.
         */
        200420 -> "$code, personal passcode sample"
        200422 -> "$code, id number mismatch"

        200451 -> "$code, qr code effective"
        200452 -> "$code, qr code expired"

        200512 -> "$code, banking system maintenance"

        200500 -> "$code, failed pass verification"
        200600 -> "$code, repeat binding account"
        else -> "$code, unknown request error"
    }
)

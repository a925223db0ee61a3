package mine.account.status

import com.google.gson.JsonObject

/** Account event; [codes] lists the numeric codes that map to it. **/
enum class AccountEvent(val codes: IntArray? = null, var handler: JsonObject? = null) {
    VISITOR(),

    LOGIN(),

    LOGOUT(),

    BIND_ACCOUNT(),

    /**
     * Entries without codes leave codes null, so code lookups must handle null.
     */
    SESSION_EXPIRED(intArrayOf(200009, 1876)),

    SESSION_KICK_OFF(intArrayOf(200016, 1891)),

    USER_UNBIND(),
    USER_AUTO_UNBIND(),

    USER_SWITCH_ACCOUNT(),

    USER_ACCOUNT_UNBIND(intArrayOf(200026)),

    USER_BIND_NEW_ACCOUNT();

    companion object
}

package app.account.session

/**
 * The signed-in state as the message, EB and service code read it, taken from
 * AccountSessionManager: the user's uin, the current account and whether calls may go out
 * signed in.
 */
class AppState private constructor() {

    private val manager: AccountSessionManager
        get() = AccountSessionManager.getInstance()

    /** Creates the account session before the first lookup. */
    fun prepare() {
        manager
    }

    /** The user's uin as the server takes it in a query or path. */
    fun uin(): String = manager.getUin().toString()

    /** True while a user is signed in (the encrypted providers are used then). */
    fun hasPermission(): Boolean = manager.isLoggedIn()

    fun getUserId(): String = uin()

    /** The current account as an EB member (its account id), or null when there is none. */
    fun getCurrentMember(): Member? = manager.getCurrentAccount()?.let { Member(it.acctId) }

    class Member(val id: Long)

    /** The signed-in user and the provider (client) of the current account. */
    class Account internal constructor(private val session: AccountSessionManager) {
        fun userId(): Int = session.getUserId()

        fun provider(): String = session.getCurrentAccount()?.mmaClientId.orEmpty()
    }

    companion object {
        private val state: AppState by lazy { AppState() }

        @JvmStatic
        fun instance(): AppState = state

        @JvmStatic
        fun getInstance(): AppState = state

        @JvmStatic
        val session: AppState
            get() = state

        @JvmStatic
        fun currentAccount(): Account = Account(AccountSessionManager.getInstance())
    }
}

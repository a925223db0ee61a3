package app.account.session

import androidx.lifecycle.MutableLiveData
import app.android.MainThread
import app.auth.session.SessionInfo
import app.base.BaseActivity
import app.logging.Log2
import app.lifecycle.ActivityTracker
import app.account.R.style as Drawables
import app.route.hooks.TaskRouter
import app.rx.StickyEventBus
import app.singleton.AppStateEvent
import com.soltalio.yflink.module.middleware.manager.base.IAccountProvider
import com.soltalio.yflink.network.model.account.BusinessLoginData
import com.soltalio.yflink.module.middleware.manager.base.IBusPasswordProvider
import mine.account.status.AccountEvent
import mine.account.status.LoginAction

/**
 * Manager for app passcode.
 */
class PasscodeManager {

    // flag value to represent expected app status
    val statusLiveData = MutableLiveData<LoginAction>(LoginAction.LOGOUT)

    // session data

    val lockSettings = SessionInfo()

    //bus acc用, 使用bus存密码
    val busPasswordProvider : IBusPasswordProvider

    private val accountProvider : IAccountProvider

    constructor(){
        // listen to events

        accountProvider = TaskRouter.getServiceProvider("/account/provider/AccountProvider") as IAccountProvider
        busPasswordProvider = TaskRouter.getServiceProvider("/account/provider/BusPasswordProvider") as IBusPasswordProvider

        // Listeners are registered on the main thread, so construction may happen on any thread.
        MainThread.runOnMain { registerListeners(this) }
    }


    fun registerListeners(manager: PasscodeManager) {

        // listen to account status

        manager.accountProvider.observeStatus({
            when (it) {
                // These four events clear the stored bus password and reset lock settings; a login
                // loads the password state; every other event is ignored.
                AccountEvent.LOGOUT, AccountEvent.SESSION_EXPIRED,
                AccountEvent.SESSION_KICK_OFF, AccountEvent.USER_UNBIND -> {
                    manager.busPasswordProvider.clearPassword()
                    manager.resetLockSettings()
                }
                AccountEvent.LOGIN -> manager.getVerifyStatusFlow().subscribe({}, {})
                else -> {
                }
            }
        })

        // listen to app state events

        StickyEventBus.getInstance().bus.ofType(AppStateEvent::class.java).subscribe { event -> onLoginEvent(manager, event) }
        manager.statusLiveData.observeForever({ value: LoginAction? -> onSessionExpired(value) })
    }

    private fun onLoginEvent(manager: PasscodeManager, evt: AppStateEvent) {
        if (evt.isForeground) {
            // Acts only when the app comes to the foreground and the account is verified.
            if (manager.accountProvider.isVerified()) {
                manager.getVerifyStatusFlow().subscribe({}, {})
            }
        }
    }

    private fun onSessionExpired(status: LoginAction?) {
        // A null status or any status other than SESSION_EXPIRED does nothing.
        if(status != null && status == LoginAction.SESSION_EXPIRED){
            // If no BaseActivity is resumed, no dialog is shown.
            val curAc = ActivityTracker.getInstance().resumedActivity?.get() as? BaseActivity

            curAc?.let {
                val session = AccountSessionManager.getInstance()
                val fragmentManager = it.supportFragmentManager
                val styleId = Drawables.ResourcesBusPwdDialogAnimation
                session.accountProvider.getPasswordDialog().show(fragmentManager, null, styleId)
            }
        }
    }

    // biometric password status, only when the biometric password type is 3; otherwise -1

    fun getBiometricStatus(): Int =
            if(busPasswordProvider.getPasswordInfo()?.biopwdType == 3) {
                // Also -1 when the password info or its status is null.
                busPasswordProvider.getPasswordInfo()?.biopwdStatus?:-1
            } else{
                -1
            }

    fun resetLockSettings() {
        // A zero timestamp makes isTimedOut true: now - 0 is far past 1800 * 1000 ms.
        lockSettings.timestamp = EMPTY_STATUS
        lockSettings.timeout = DEFAULT_TIMEOUT
        lockSettings.tradeSession = ""
        lockSettings.rndKey = ""
    }

    fun getVerifyStatusFlow() = busPasswordProvider.observePasswordInfo()

    fun logout() {
        resetLockSettings()
        setStatus(LoginAction.LOGOUT)
    }

    // app session tracking

    /**
     * Update account limits.
     */
    fun updateAccountLimits(errTimes: Int?, unlockTime: Int?) {
        resetLockSettings()
        // Both values must be non-null; otherwise -1, -1 is stored.
        if (errTimes !== null && unlockTime !== null) {
            accountProvider.lockPassword(errTimes, unlockTime)
        }else{
            accountProvider.lockPassword(-1, -1)
        }
    }

    /**
     * Gets a flag indicating whether the app has timed out the session.
     */
    fun isTimedOut(): Boolean {
        //避免data race
        synchronized(instance) {
            // The timeout is in seconds, so it is scaled to ms; for example, 1800 s gives
            // 1,800,000 ms.
            return System.currentTimeMillis() - lockSettings.timestamp >= lockSettings.timeout * 1000
        }
    }

    /**
     * Records a successful security-password login: the trade session and random key it returned, and its expiry
     * (seconds, the 30-minute default when the server gives none), counted from now.
     */
    fun saveTradeSession(data: BusinessLoginData) {
        synchronized(instance) {
            lockSettings.timestamp = System.currentTimeMillis()
            lockSettings.timeout = data.expiration ?: DEFAULT_TIMEOUT
            lockSettings.tradeSession = data.session ?: ""
            lockSettings.rndKey = data.rndKey ?: ""
        }
    }

    fun setStatus(status: LoginAction) {
        // Can be called from any thread; the value is applied on the main thread.
        MainThread.runOnMain { applyStatus(this, status) }
    }

    companion object {

        private const val EMPTY_STATUS = 0L
        /**
         * 30 minutes expressed in seconds, which is 1800.
         */
        const val DEFAULT_TIMEOUT = 30 * 60

        @get:JvmName("instanceRef")
        val instance: PasscodeManager by lazy { PasscodeManager() }

        @JvmStatic
        fun getInstance(): PasscodeManager = instance

        /**
         * Applies the new status on the main thread.
         */
        private fun applyStatus(manager: PasscodeManager, newStatus: LoginAction) {
            // Writes only on change, so setting the same status again does not notify observers.
            if (manager.statusLiveData.value != newStatus) {
                Log2.verbose("personal passcode status changed, status = $newStatus")
                manager.statusLiveData.value = newStatus
            }
        }
    }

}

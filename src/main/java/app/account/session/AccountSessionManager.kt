/*
 * A single, lazily created AccountSessionManager wraps the account provider it gets from
 * TaskRouter. Most members forward to that provider. Reads that depend on the user are gated on
 * isVerified, so a signed-out user gets null, "", 0, -1 or an empty list. The bind-type checks
 * either read the selected account's bindType or scan getAccounts(). handleEventCode turns server
 * result codes into AccountEvent values for the provider. observeAccountEvents reacts to the
 * events reported by observeStatus by building kick-off, expiry, auto-unbind and unbind dialogs on
 * the resumed activity. dialogQueue and loginHandleDialog keep those dialogs from stacking.
 */
package app.account.session

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import app.account.profile.BindRequest
import app.account.profile.ClientInfo
import app.account.profile.MobileChangeRequest
import app.account.profile.UserProfile
import app.android.MainThread
import app.lifecycle.ActivityTracker
import app.logging.Log2
import app.network.interceptor.ForceInterruptInterceptor
import app.resources.drawable.StringResources
import app.resources.drawable.ViewIds
import app.resources.drawable3.StringResourceIds
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogCancelListener
import app.ui.dialog.DialogHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.soltalio.yflink.module.middleware.manager.base.IAccountProvider
import io.reactivex.Observable
import io.reactivex.Single
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import mine.account.status.AccountEvent
import ui.dialog.DialogMarker
import ui.dialog.DialogShower
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The constructor is public and each construction registers its own status observer in init, so
 * every instance other than the singleton adds another set of dialog callbacks.
 */
class AccountSessionManager {
    /**
     * This is a plain cast, so if the router returns null or another type, constructing the
     * manager throws and the first getInstance() call fails.
     */
    val accountProvider: IAccountProvider =
        TaskRouter.getServiceProvider("/account/provider/AccountProvider") as IAccountProvider
    /**
     * Holds the last unbind dialog shown. It is never cleared, so the USER_ACCOUNT_UNBIND branch
     * checks isShowing() rather than null alone.
     */
    var loginHandleDialog: DialogHelper? = null

    // Session dialogs currently on screen; cleared when one is dismissed.
    val dialogQueue = ConcurrentLinkedQueue<DialogHelper>()

    companion object {
        // Kotlin's default lazy is synchronized, so threads racing on the first access still share
        // one instance.
        private val instanceLazy: Lazy<AccountSessionManager> = lazy(InstanceInitializer)

        // The first call builds the manager, which also schedules its status subscription on the
        // main thread.
        @JvmStatic
        fun getInstance(): AccountSessionManager = instanceLazy.value

        // The other names the callers reach the one manager by.
        @JvmStatic
        fun get(): AccountSessionManager = getInstance()

        @JvmStatic
        fun getSession(): AccountSessionManager = getInstance()

        @JvmStatic
        fun currentSession(): AccountSessionManager = getInstance()

        // The property's default getter would be named getInstance and clash with the function
        // above on the JVM, so Java sees this getter as instanceRef.
        @get:JvmName("instanceRef")
        val instance: AccountSessionManager
            get() = getInstance()

        // This is renamed for the same reason as instance: the default getter name getSession
        // would clash with getSession().
        @get:JvmName("sessionRef")
        val session: AccountSessionManager
            get() = getInstance()
    }

    /** The OTP check and the security-password dialog, both served by the account provider. */
    class VerifyFlow(private val provider: IAccountProvider) {
        /**
         * The three callbacks go to checkOtp unchanged, and which of them runs is decided by the
         * provider.
         */
        fun startVerify(activity: Activity, onSuccess: () -> Unit, onCancel: () -> Unit, onFailed: () -> Unit) {
            provider.checkOtp(activity, onSuccess, onCancel, onFailed)
        }

        /**
         * Returns the provider's password dialog shower as it is, with no setup here.
         */
        fun getDialogFactory(): DialogShower = provider.getPasswordDialog()
    }

    /**
     * Each read builds a new VerifyFlow around the same provider, and it keeps no state of its
     * own.
     */
    val verifyFlow: VerifyFlow
        get() = VerifyFlow(accountProvider)

    /** Session key of the signed-in user ("" for none). */
    fun getSessionId(): String = accountProvider.getToken()

    /**
     * Same value as getSessionId. Unlike getNickname or getAccountId, this accessor and the mobile
     * and uin ones below read the provider without the isVerified check.
     */
    fun getSessionToken(): String = accountProvider.getToken()

    fun getMobileNumber(): String = accountProvider.getMobile()

    fun getPhoneNumber(): String = accountProvider.getMobile()

    /** The user's uin (0 for a visitor). */
    fun userId(): Int = accountProvider.getUin()

    fun getUserId(): Int = accountProvider.getUin()

    fun getUin(): Int = accountProvider.getUin()

    /** True while a user with a session is signed in. */
    fun isLoggedIn(): Boolean = isVerified()

    /**
     * These five aliases all return getCurrentAccount(), so each gives null while the user is not
     * verified.
     */
    fun getBindRequest(): BindRequest? = getCurrentAccount()

    fun getClientModel(): BindRequest? = getCurrentAccount()

    fun getCurrentBindRequest(): BindRequest? = getCurrentAccount()

    fun getSelectedAccount(): BindRequest? = getCurrentAccount()

    fun currentUser(): BindRequest? = getCurrentAccount()

    fun getCurrentClientInfo(): ClientInfo? = getClientInfo()

    /**
     * This and sendAccountEvent are both other names for dispatchEvent.
     */
    fun postEvent(event: AccountEvent) = dispatchEvent(event)

    fun sendAccountEvent(event: AccountEvent) = dispatchEvent(event)

    /** Switches to the given linked account. */
    fun setCurrentAccount(account: BindRequest) = accountProvider.switchAccount(account)

    fun setCurrentUser(account: BindRequest) = accountProvider.switchAccount(account)

    /** Business type of the selected account: 0 insurance, 1 MPF, 2 EB, 3 CPF; -1 for none. */
    val currentUserBusinessType: Int
        get() = getBindType()

    /** Insurance accounts pass on the security password alone; MPF, EB and CPF also need the OTP. */
    val isPasscodeValid: Boolean
        get() = isStatusZero()

    /**
     * True when the selected account's bind type is 1; isOtpTypeB and isOtpTypeC test 2 and 3.
     */
    val isOtpTypeA: Boolean
        get() = isStatusOne()

    val isOtpTypeB: Boolean
        get() = isStatusTwo()

    val isOtpTypeC: Boolean
        get() = isStatusThree()

    /**
     * The is…Account and is…Member checks here are further names for the bind-type tests, in the
     * order 0, 1, 2, 3 and then 1, 2, 3 again.
     */
    fun isPreClientAccount(): Boolean = isStatusZero()

    fun isMpfAccount(): Boolean = isStatusOne()

    fun isEbAccount(): Boolean = isStatusTwo()

    fun isCpfAccount(): Boolean = isStatusThree()

    fun isMpfMember(): Boolean = isStatusOne()

    fun isAccountMember(): Boolean = isStatusTwo()

    fun isMpfAccountLinked(): Boolean = isStatusThree()

    // What the settings screen asks of the signed-in user: which bound accounts call for a
    // security password (insurance, MPF, EB, CPF), and whether the selected account has the MMA
    // client id that the direct-promotion consent is kept under.
    val hasPasscode: Boolean
        get() = hasInsuranceUnbound()

    /**
     * True when any bound account has bind type 1, as found by hasMpfAccount.
     */
    val hasBiometric: Boolean
        get() = hasMpfAccount()

    /**
     * True when any bound account has bind type 2, which is the EB type in the list above.
     */
    val hasFaceId: Boolean
        get() = getAccounts().any { it.bindType == 2 }

    /**
     * True when any bound account has bind type 3, as found by hasAutoUnbound.
     */
    val hasPattern: Boolean
        get() = hasAutoUnbound()

    /**
     * isNullOrEmpty covers both a missing selected account and an empty id, so a signed-out user
     * gives false.
     */
    val hasDirectPromotion: Boolean
        get() = !getCurrentAccount()?.mmaClientId.isNullOrEmpty()

    /** A signed-in user, for whom the Mine tab reports the stored outcome of an automatic link. */
    fun needsBind(): Boolean = isVerified()

    /** Business type of the selected account (see currentUserBusinessType), under the name the Mine tab uses. */
    fun getBusinessType(): Int = currentUserBusinessType

    /** The selected account's business type, which picks the MPF overview rows (1 MPF, 3 CPF). */
    val loginType: Int
        get() = currentUserBusinessType

    /** Loads the user's profile from the backend and keeps it on the current user. */
    fun loadUserInfo(): Single<UserProfile> = loadUserProfile().singleOrError()

    /**
     * Each construction registers the status observer through MainThread.runOnMain rather than
     * calling it directly.
     */
    init {
        MainThread.runOnMain {
            observeAccountEvents()
        }
    }

    /**
     * This is the gate for every check based on the selected account: when not verified it returns
     * null, so getBindType gives -1.
     */
    fun getCurrentAccount(): BindRequest? {
        return if (isVerified()) accountProvider.getUserClientModel() else null
    }

    fun getClientInfo(): ClientInfo? {
        return if (isVerified()) accountProvider.getCurrentClientInfo() else null
    }

    /**
     * Returns the provider's MMA client id, or "" when not verified.
     */
    fun getNickname(): String {
        return if (isVerified()) accountProvider.getMmaClientId() else ""
    }

    /**
     * Returns the mobile number, or "" when not verified.
     */
    fun getAccountId(): String {
        return if (isVerified()) accountProvider.getMobile() else ""
    }

    /**
     * Returns the uin, or 0 when not verified.
     */
    fun getStatus(): Int {
        return if (isVerified()) accountProvider.getUin() else 0
    }

    /**
     * Gives the uin as decimal text, so uin 12345 becomes "12345", and gives "" when not verified.
     */
    fun getStatusText(): String {
        return if (isVerified()) accountProvider.getUin().toString() else ""
    }

    fun getUserProfile(): UserProfile? {
        return if (isVerified()) accountProvider.getUserProfile() else null
    }

    /**
     * Returns true on the first account that is insurance with client type 3, or of bind type 1, 2
     * or 3. A list holding only {bindType 0, clientType 2} gives false, while {0, 3} gives true.
     */
    fun hasAnyBound(): Boolean {
        for (item in getAccounts()) {
            if (item.bindType == 0 && item.clientType == 3) {
                return true
            }
            when (item.bindType) {
                1 -> return true
                2 -> return true
                3 -> return true
            }
        }
        return false
    }

    /**
     * Scans getAccounts() with its default arguments and returns true on the first bind type 3.
     */
    fun hasAutoUnbound(): Boolean {
        for (bean in getAccounts()) {
            if (bean.bindType == 3) {
                return true
            }
        }
        return false
    }

    /**
     * Only bind type 0 combined with client type 3 counts; bind type 0 with any other client type
     * is skipped.
     */
    fun hasInsuranceUnbound(): Boolean {
        for (item in getAccounts()) {
            if (item.bindType == 0 && item.clientType == 3) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true on the first account with bind type 1, and false for an empty or signed-out
     * list.
     */
    fun hasMpfAccount(): Boolean {
        for (item in getAccounts()) {
            if (item.bindType == 1) {
                return true
            }
        }
        return false
    }

    /** A CPF scheme (bind type 3) is bound; its members also get the MPF messages. */
    fun hasMpfSubscription(): Boolean = getAccounts().any { it.bindType == 3 }

    /** The bind types of the bound accounts (0 insurance, 1 MPF, 2 EB, 3 CPF). */
    val accountStatusSwitchMap: AccountStatusSwitchMap
        get() = AccountStatusSwitchMap(getAccounts().map { it.bindType }.toSet())

    /** isEnabled(): an insurance account (bind type 0) is bound, which the insurance and customer messages need. */
    class AccountStatusSwitchMap(private val bindTypes: Set<Int>) {
        fun isEnabled(): Boolean = 0 in bindTypes
    }

    /**
     * Each isStatusX compares getBindType(). With no selected account the value is -1, so all four
     * return false.
     */
    fun isStatusThree(): Boolean {
        return getBindType() == 3
    }

    fun isStatusTwo(): Boolean {
        return getBindType() == 2
    }

    fun isStatusZero(): Boolean {
        return getBindType() == 0
    }

    fun isStatusOne(): Boolean {
        return getBindType() == 1
    }

    /**
     * True only for a verified user whose selected account has bind type 0 and client type 3.
     */
    fun isUnbindPendingType3(): Boolean {
        if (isVerified() && isStatusZero()) {
            val userClientModel = getCurrentAccount()
            if (userClientModel == null || userClientModel.clientType != 3) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Same as isUnbindPendingType3 but matches client type 2.
     */
    fun isUnbindPendingType2(): Boolean {
        if (isVerified() && isStatusZero()) {
            val userClientModel = getCurrentAccount()
            if (userClientModel == null || userClientModel.clientType != 2) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Every gated getter in this class depends on this provider flag.
     */
    fun isVerified(): Boolean {
        return accountProvider.isVerified()
    }

    /**
     * Returns -1 both when nothing is selected and when the user is not verified.
     */
    fun getBindType(): Int {
        return getCurrentAccount()?.bindType ?: -1
    }

    /**
     * Gives the accountId only for bind types 1 and 3; for example, bind type 2 or no account
     * gives "".
     */
    fun getDisplayAccountId(): String {
        val userClientModel = getCurrentAccount()
        return if (!isStatusOne() && !isStatusThree()) {
            ""
        } else {
            userClientModel?.accountId ?: ""
        }
    }

    /**
     * Bind type 0 gives the MMA client id. Every other value, including -1 with no account, falls
     * to businessClientId, or "" when that is null.
     */
    fun getDisplayName(): String {
        val userClientModel = getCurrentAccount()
        return if (isStatusZero()) {
            userClientModel?.mmaClientId ?: ""
        } else {
            userClientModel?.businessClientId ?: ""
        }
    }

    fun loadAgreements(type: String): Observable<List<AgreementModel>> {
        return accountProvider.loadAgreements(type)
    }

    fun loadUserProfile(): Observable<UserProfile> {
        return accountProvider.loadUserProfile()
    }

    fun observeNewAgreements(): Observable<List<AgreementModel>> {
        return accountProvider.observeNewAgreements()
    }

    /**
     * An action that shows tab index (0 home .. 3 mine) on the main screen, when it is the top
     * activity (or the given one).
     */
    fun navigateToTab(activity: Activity, index: Int): () -> Unit = {
        val top = ActivityTracker.getInstance().topActivity()?.get()
        ((top ?: activity) as? com.soltalio.yflink.controller.MainActivity)?.switchTab(index)
    }

    /**
     * Registration, and how long it lasts for the owner, is left to the provider.
     */
    fun observeResult(owner: LifecycleOwner, observer: (AccountEvent?) -> Unit) {
        accountProvider.observeResult(owner, observer)
    }

    /**
     * When not verified it returns a new empty list, so the scans above return false without
     * calling the provider. Both flags default to true.
     */
    fun getAccounts(needMakeDefault: Boolean = true, excludeAutoBound: Boolean = true): List<BindRequest> {
        return if (isVerified()) accountProvider.queryAccounts(needMakeDefault, excludeAutoBound) else ArrayList()
    }

    /**
     * Does the same as setCurrentAccount and setCurrentUser.
     */
    fun switchAccount(userClientModel: BindRequest) {
        accountProvider.switchAccount(userClientModel)
    }

    fun dispatchEvent(newAccountStatus: AccountEvent) {
        accountProvider.dispatchEvent(newAccountStatus)
    }

    /**
     * Returns the same kind of launcher that showSessionDialog wraps for its confirm action.
     */
    fun createSessionAction(activity: Activity, type: Int): () -> Unit {
        return MainActivityLauncher(activity, type)
    }

    // Maps a server result code to the first account event listing it and reports that event.
    fun handleEventCode(code: Int, jsonObject: JsonObject?) {
        // Without a token no code is mapped, so codes that arrive after sign-out are dropped.
        if (accountProvider.getToken().isEmpty()) {
            return
        }
        var newAccountStatus: AccountEvent?
        if (code == 200010) {
            newAccountStatus = AccountEvent.SESSION_EXPIRED
        } else {
            newAccountStatus = null
            // The declaration order of values() decides the winner when two events list the same
            // code, and events with null codes never match.
            for (event in AccountEvent.values()) {
                if (event.codes?.contains(code) == true) {
                    newAccountStatus = event
                    break
                }
            }
        }
        // A code no event lists leaves everything unchanged.
        if (newAccountStatus != null) {
            // The unbind event carries the response JSON in handler for the observer to parse its
            // "accounts" array, and it is dispatched directly rather than through updateUser.
            if (newAccountStatus === AccountEvent.USER_ACCOUNT_UNBIND) {
                ForceInterruptInterceptor.interruptAll()
                newAccountStatus.handler = jsonObject
                dispatchEvent(newAccountStatus)
                return
            }
            // Every other event passes the current uin, MMA client id, mobile and bind flag back
            // unchanged, together with the new event.
            ForceInterruptInterceptor.interruptAll()
            accountProvider.updateUser(
                accountProvider.getUin(),
                null,
                accountProvider.getMmaClientId(),
                accountProvider.getMobile(),
                accountProvider.isBind(),
                null,
                newAccountStatus
            )
        }
    }

    /**
     * Only accounts of bind type 1 or 3 are compared by businessClientId; others are logged and
     * skipped. For example, "A1" held only by a bind type 2 account gives null.
     */
    fun findAccount(clientId: String): BindRequest? {
        for (userClientBean in getAccounts()) {
            when (userClientBean.bindType) {
                3 -> {
                    if (clientId == userClientBean.businessClientId) {
                        return userClientBean
                    }
                }
                1 -> {
                    if (clientId == userClientBean.businessClientId) {
                        return userClientBean
                    }
                }
                else -> Log2.debug("the user client model businessType is not mpf, businessType = " + userClientBean.bindType)
            }
        }
        return null
    }

    /**
     * Type 3 gets the invalid-session text and UnitActionWrapper, and any other type (2 from the
     * observer) gets the expiry text and CloseActionWrapper.
     */
    private fun showSessionDialog(type: Int) {
        val resumedActivity = ActivityTracker.getInstance().resumedActivity ?: return
        val activity = resumedActivity.get() ?: return

        // Nothing is shown over a DialogMarker activity, or while any session dialog is queued.
        if (activity is DialogMarker || !dialogQueue.isEmpty()) {
            return
        }
        val message: String
        val onConfirm: () -> Unit
        val launcher = MainActivityLauncher(activity, type)
        if (type == 3) {
            message = activity.getString(StringResources.resources_text_session_invalid)
            onConfirm = UnitActionWrapper(launcher)
        } else {
            message = activity.getString(StringResources.resources_text_session_expire)
            onConfirm = CloseActionWrapper(launcher)
        }
        val dialog = CommonDialogs.buildTipsDialog(
            activity,
            message,
            null
        )
        dialog.let { dialogHelper ->
            dialogHelper.dialog.setCanceledOnTouchOutside(false)
            dialogHelper.setOnClick(ViewIds.rtv_confirm) {
                onConfirm.invoke()
            }
            dialogHelper.dialog.setOnCancelListener(DialogCancelListener { onConfirm.invoke() })
            // Clearing the queue on dismiss is what lets the next session event show a dialog.
            val onDismiss = DialogInterface.OnDismissListener {
                dialogQueue.clear()
            }
            dialogHelper.dismissListeners.listeners.add(onDismiss)
            // The dismiss listener is installed after the queue-clearing listener is added to
            // dismissListeners.
            dialogHelper.dialog.setOnDismissListener(dialogHelper.dismissListeners)
            // The dialog is queued before show(), so an event handled during showing already sees
            // a non-empty queue.
            dialogQueue.offer(dialogHelper)
            dialogHelper.show()
        }
    }

    private fun observeAccountEvents() {
        accountProvider.observeStatus { event ->
            when (event) {
                // A kick-off maps to dialog type 3 and an expiry to type 2.
                AccountEvent.SESSION_KICK_OFF -> showSessionDialog(3)
                AccountEvent.SESSION_EXPIRED -> showSessionDialog(2)
                AccountEvent.USER_AUTO_UNBIND -> {
                    // Unlike showSessionDialog, this branch does not skip DialogMarker activities
                    // and only checks the queue.
                    val resumedActivity = ActivityTracker.getInstance().resumedActivity ?: return@observeStatus
                    val activity = resumedActivity.get() ?: return@observeStatus
                    if (!dialogQueue.isEmpty()) {
                        return@observeStatus
                    }
                    // Only the confirm button runs the LogoutNavigator wrapper, because no cancel
                    // listener is set here.
                    val launcher = LogoutNavigator(this, activity)
                    val onCancel = ObjectActionWrapper(launcher)
                    val message = activity.getString(StringResources.resources_text_individual_insurance_record_inactive)
                    val confirmText = activity.getString(StringResources.resources_text_confirm)
                    // confirmText is passed explicitly, while the other dialogs leave it to
                    // buildTipsDialog's default.
                    val dialog = CommonDialogs.buildTipsDialog(activity, message, null, confirmText = confirmText)
                    dialog.let { dialogHelper ->
                        dialogHelper.setOnClick(ViewIds.rtv_confirm) {
                            onCancel.invoke()
                        }
                        dialogHelper.dialog.setCanceledOnTouchOutside(false)
                        val onDismiss = DialogInterface.OnDismissListener {
                            dialogQueue.clear()
                        }
                        dialogHelper.dismissListeners.listeners.add(onDismiss)
                        dialogHelper.dialog.setOnDismissListener(dialogHelper.dismissListeners)
                        dialogQueue.offer(dialogHelper)
                        dialogHelper.show()
                    }
                }
                AccountEvent.USER_ACCOUNT_UNBIND -> {
                    val resumedActivity = ActivityTracker.getInstance().resumedActivity ?: return@observeStatus
                    val activity = resumedActivity.get() ?: return@observeStatus
                    // This guard uses only loginHandleDialog, not dialogQueue, so this dialog can
                    // appear over another session dialog.
                    val dialogHelper = loginHandleDialog
                    if (dialogHelper != null && dialogHelper.isShowing()) {
                        Log2.verbose("user account unbind tips dialog is showing, loginHandleDialog.size = " + dialogQueue.size)
                        return@observeStatus
                    }
                    val entries = ArrayList<MobileChangeRequest>()
                    try {
                        Log2.verbose("start to parse unbound account data")
                        // handler is the JSON stored by handleEventCode, and a missing handler or
                        // "accounts" key leaves entries empty.
                        val jsonArray = event.handler?.get("accounts")?.getAsJsonArray()
                        if (jsonArray != null) {
                            val it: Iterator<JsonElement> = jsonArray.iterator()
                            while (true) {
                                if (!it.hasNext()) {
                                    break
                                }
                                val item = it.next().getAsJsonObject()
                                // Missing fields default to -1 or "", so an entry with no
                                // businesstype is labelled "--" below.
                                val businessType = item.get("businesstype")?.getAsInt() ?: -1
                                val businessClientId = item.get("businessclientid")?.getAsString() ?: ""
                                val mobile = item.get("mobile")?.getAsString() ?: ""
                                val reason = item.get("reason")?.getAsString() ?: ""
                                val entry = MobileChangeRequest(
                                    businessType = businessType,
                                    businessClientId = businessClientId,
                                    newMobile = mobile,
                                    reason = reason
                                )
                                entries.add(entry)
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure, such as an element that is not an object, keeps the
                        // entries parsed before it.
                        Log2.info("parse need unbind account info failed, error = " + e.toString())
                    }
                    // The action receives the parsed entries even when they are empty.
                    val onCancel = UnbindAccountsAction(this, entries, activity)
                    Log2.verbose("start to show account unbound tips dialog")
                    var message = ""
                    var hasGeneratedLine = false
                    // A non-empty reason is appended as is, with no newline. An entry without one
                    // gets a formatted line naming its account type and new mobile, followed by
                    // "\n".
                    for (entry in entries) {
                        if (entry.reason.isNotEmpty()) {
                            message = message + entry.reason
                            continue
                        }
                        val accountName = when (entry.businessType) {
                            0 -> activity.getString(StringResourceIds.resources_text_insurance_account)
                            1 -> activity.getString(StringResourceIds.resources_text_mpf_account)
                            2 -> activity.getString(StringResourceIds.resources_text_employee_benefit_account)
                            3 -> activity.getString(StringResourceIds.resources_text_cpf_account)
                            else -> "--"
                        }
                        message = message + activity.getString(
                            StringResourceIds.resources_text_account_login_mobile_phone_has_changed,
                            accountName,
                            entry.newMobile
                        ) + "\n"
                        hasGeneratedLine = true
                    }
                    // The closing sentence is added only when at least one formatted line was
                    // written. For example, [{1, "m", ""}, {reason "r"}] gives the MPF line, "\n",
                    // "r", then the closing sentence.
                    if (hasGeneratedLine) {
                        message = message + activity.getString(StringResourceIds.resources_text_use_new_phone_number_log_in)
                    }
                    // The confirm button and cancelling both run this wrapper around
                    // UnbindAccountsAction.
                    val onDismiss = CloseActionWrapper(onCancel)
                    val dialog = CommonDialogs.buildTipsDialog(activity, message, null)
                    dialog.let { dialogHelper ->
                        dialogHelper.dialog.setCanceledOnTouchOutside(false)
                        dialogHelper.setOnClick(ViewIds.rtv_confirm) {
                            onDismiss.invoke()
                        }
                        dialogHelper.dialog.setOnCancelListener(DialogCancelListener {
                            onDismiss.invoke()
                        })
                        val dismissListener = DialogInterface.OnDismissListener {
                            dialogQueue.clear()
                        }
                        dialogHelper.dismissListeners.listeners.add(dismissListener)
                        dialogHelper.dialog.setOnDismissListener(dialogHelper.dismissListeners)
                        dialogQueue.offer(dialogHelper)
                        dialogHelper.show()
                        // The dialog is remembered after show() so that a repeat unbind event is
                        // skipped while it is still visible.
                        loginHandleDialog = dialogHelper
                    }
                }
                else -> {
                }
            }
        }
    }
}

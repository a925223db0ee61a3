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
import model.agreement.Agreement
import mine.account.status.AccountEvent
import ui.dialog.DialogMarker
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Wraps the routed account provider. While the session is not verified, every read returns an
 * empty value: null, "", 0 or an empty list. It also owns the session dialogs.
 */
class AccountSessionManager {
    val accountProvider: IAccountProvider =
        TaskRouter.getServiceProvider("/account/provider/AccountProvider") as IAccountProvider
    var loginHandleDialog: DialogHelper? = null

    // Session dialogs currently on screen; cleared when one is dismissed.
    val dialogQueue = ConcurrentLinkedQueue<DialogHelper>()

    companion object {
        // The default lazy mode is synchronized, so threads racing on getInstance() still share
        // one manager.
        private val instanceLazy: Lazy<AccountSessionManager> = lazy(InstanceInitializer)

        @JvmStatic
        fun getInstance(): AccountSessionManager = instanceLazy.value
    }

    /**
     * Observation is handed to the main thread, so it may start after getInstance() has already
     * returned.
     */
    init {
        MainThread.runOnMain {
            observeAccountEvents()
        }
    }

    fun getCurrentAccount(): BindRequest? {
        return if (isVerified()) accountProvider.getUserClient() else null
    }

    fun getClientInfo(): ClientInfo? {
        return if (isVerified()) accountProvider.getCurrClientAccountInfo() else null
    }

    fun getNickname(): String {
        return if (isVerified()) accountProvider.getUserNickName() else ""
    }

    fun getAccountId(): String {
        return if (isVerified()) accountProvider.getCurrAccountId() else ""
    }

    /**
     * Unverified returns 0, which callers cannot tell apart from a real provider status of 0.
     */
    fun getStatus(): Int {
        return if (isVerified()) accountProvider.getUserClientStatus() else 0
    }

    fun getStatusText(): String {
        return if (isVerified()) accountProvider.getUserClientStatus().toString() else ""
    }

    fun getUserProfile(): UserProfile? {
        return if (isVerified()) accountProvider.getUserInfo() else null
    }

    /**
     * True when any account has status 1, 2 or 3, or has status 0 with accountType 3. Unverified
     * always gives false because the list is empty.
     */
    fun hasAnyBound(): Boolean {
        for (item in getAccounts()) {
            if (item.status == 0 && item.accountType == 3) {
                return true
            }
            when (item.status) {
                1 -> return true
                2 -> return true
                3 -> return true
            }
        }
        return false
    }

    fun hasAutoUnbound(): Boolean {
        for (bean in getAccounts()) {
            if (bean.status == 3) {
                return true
            }
        }
        return false
    }

    fun hasInsuranceUnbound(): Boolean {
        for (item in getAccounts()) {
            if (item.status == 0 && item.accountType == 3) {
                return true
            }
        }
        return false
    }

    fun hasMpfAccount(): Boolean {
        for (item in getAccounts()) {
            if (item.status == 1) {
                return true
            }
        }
        return false
    }

    /**
     * getBindType() is -1 with no current account, so none of these status checks hold then.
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
     * Requires a verified session, current status 0 and accountType 3. A missing account gives
     * false.
     */
    fun isUnbindPendingType3(): Boolean {
        if (isVerified() && isStatusZero()) {
            val userClientModel = getCurrentAccount()
            if (userClientModel == null || userClientModel.accountType != 3) {
                return false
            }
            return true
        }
        return false
    }

    fun isUnbindPendingType2(): Boolean {
        if (isVerified() && isStatusZero()) {
            val userClientModel = getCurrentAccount()
            if (userClientModel == null || userClientModel.accountType != 2) {
                return false
            }
            return true
        }
        return false
    }

    fun isVerified(): Boolean {
        return accountProvider.isVerified()
    }

    /**
     * -1 means unverified or no current account.
     */
    fun getBindType(): Int {
        return getCurrentAccount()?.status ?: -1
    }

    fun getDisplayAccountId(): String {
        val userClientModel = getCurrentAccount()
        // Only status 1 or 3 exposes the account number. Every other status, including -1, gives
        // "".
        return if (!isStatusOne() && !isStatusThree()) {
            ""
        } else {
            userClientModel?.accountNo ?: ""
        }
    }

    fun getDisplayName(): String {
        val userClientModel = getCurrentAccount()
        // Status 0 shows clientId. Every other status, including -1, shows the mobile.
        return if (isStatusZero()) {
            userClientModel?.clientId ?: ""
        } else {
            userClientModel?.mobile ?: ""
        }
    }

    fun loadBills(type: String): Observable<List<Agreement>> {
        return accountProvider.loadBills(type)
    }

    fun observeBankCard(): Observable<UserProfile> {
        return accountProvider.observeBankCard()
    }

    fun observeBills(): Observable<List<Agreement>> {
        return accountProvider.observeBills()
    }

    fun observeResult(owner: LifecycleOwner, observer: (AccountEvent?) -> Unit) {
        accountProvider.observeResult(owner, observer)
    }

    /**
     * Both flags go to the provider unchanged. Unverified gets a fresh empty list.
     */
    fun getAccounts(z: Boolean = true, z2: Boolean = true): List<BindRequest> {
        return if (isVerified()) accountProvider.queryAccounts(z, z2) else ArrayList()
    }

    fun removeAccount(userClientModel: BindRequest) {
        accountProvider.removeLocalUserClient(userClientModel)
    }

    fun addRecord(newAccountStatus: AccountEvent) {
        accountProvider.addRecord(newAccountStatus)
    }

    fun createSessionAction(activity: Activity, type: Int): () -> Unit {
        return MainActivityLauncher(activity, type)
    }

    // Maps a server result code to the first account event listing it and reports that event.
    fun handleEventCode(i: Int, jsonObject: JsonObject?) {
        // Without a user token, no code is mapped or reported.
        if (accountProvider.getUserToken().isEmpty()) {
            return
        }
        var newAccountStatus: AccountEvent?
        if (i == 200010) {
            newAccountStatus = AccountEvent.SESSION_EXPIRED
        } else {
            newAccountStatus = null
            // If several events list the same code, the one declared first wins.
            for (eVar in AccountEvent.values()) {
                if (eVar.codes?.contains(i) == true) {
                    newAccountStatus = eVar
                    break
                }
            }
        }
        // Codes that match no event are ignored.
        if (newAccountStatus != null) {
            // Unbind is only recorded, never submitted. The payload is stored on the shared enum
            // constant, so a later unbind replaces it.
            if (newAccountStatus === AccountEvent.USER_ACCOUNT_UNBIND) {
                ForceInterruptInterceptor.interruptAll()
                newAccountStatus.handler = jsonObject
                addRecord(newAccountStatus)
                return
            }
            // In-flight requests are interrupted before the event is submitted.
            ForceInterruptInterceptor.interruptAll()
            accountProvider.submitPayment(
                accountProvider.getUserClientStatus(),
                null,
                accountProvider.getUserNickName(),
                accountProvider.getCurrAccountId(),
                accountProvider.isLoginByShortLink(),
                null,
                newAccountStatus
            )
        }
    }

    /**
     * clientId is compared against the mobile, and only for status 1 or 3. The first match wins.
     */
    fun findAccount(clientId: String): BindRequest? {
        for (userClientBean in getAccounts()) {
            when (userClientBean.status) {
                3 -> {
                    if (clientId == userClientBean.mobile) {
                        return userClientBean
                    }
                }
                1 -> {
                    if (clientId == userClientBean.mobile) {
                        return userClientBean
                    }
                }
                else -> Log2.debug("the user client model businessType is not mpf, businessType = " + userClientBean.status)
            }
        }
        return null
    }

    /**
     * Code 3 shows the invalid-session text and starts a new task. Any other code shows the
     * expired text.
     */
    private fun showSessionDialog(i: Int) {
        val resumedActivity = ActivityTracker.getInstance().getResumedActivity() ?: return
        val activity = resumedActivity.get() ?: return

        // Nothing is shown without a resumed activity, on a DialogMarker activity, or while
        // another session dialog is queued. This keeps it to one at a time.
        if (activity is DialogMarker || !dialogQueue.isEmpty()) {
            return
        }
        val str: String
        val onConfirm: () -> Unit
        val launcher = MainActivityLauncher(activity, i)
        if (i == 3) {
            str = activity.getString(StringResources.resources_text_session_invalid)
            onConfirm = NewTaskLauncher(launcher)
        } else {
            str = activity.getString(StringResources.resources_text_session_expire)
            onConfirm = SessionExpiredLauncher(launcher)
        }
        val dialog = CommonDialogs.buildTipsDialog(
            activity,
            str,
            null
        )
        dialog.let { dialogHelper ->
            dialogHelper.dialog.setCanceledOnTouchOutside(false)
            dialogHelper.setOnClick(ViewIds.rtv_confirm) {
                onConfirm.invoke()
            }
            // Back also runs onConfirm, so the dialog cannot be closed without acting.
            dialogHelper.dialog.setOnCancelListener(DialogCancelListener { onConfirm.invoke() })
            val onDismiss = DialogInterface.OnDismissListener {
                dialogQueue.clear()
            }
            // The listener is appended to the helper's list before that list is installed, so
            // earlier dismiss listeners still fire.
            dialogHelper.getDismissListeners().listeners.add(onDismiss)
            dialogHelper.dialog.setOnDismissListener(dialogHelper.getDismissListeners())
            // Queued before show(), so an event arriving during show() already sees a non-empty
            // queue.
            dialogQueue.offer(dialogHelper)
            dialogHelper.show()
        }
    }

    private fun observeAccountEvents() {
        accountProvider.observePayInfo { event ->
            when (event) {
                // 3 selects the kick-off text. 2 selects the expired text.
                AccountEvent.SESSION_KICK_OFF -> showSessionDialog(3)
                AccountEvent.SESSION_EXPIRED -> showSessionDialog(2)
                AccountEvent.USER_AUTO_UNBIND -> {
                    // Unlike showSessionDialog, this path does not skip DialogMarker activities.
                    val resumedActivity = ActivityTracker.getInstance().getResumedActivity() ?: return@observePayInfo
                    val activity = resumedActivity.get() ?: return@observePayInfo
                    if (!dialogQueue.isEmpty()) {
                        return@observePayInfo
                    }
                    val launcher = LogoutNavigator(this, activity)
                    val onCancel = ObjectActionWrapper(launcher)
                    val str = activity.getString(StringResources.resources_text_individual_insurance_record_inactive)
                    val str4 = activity.getString(StringResources.resources_text_confirm)
                    val dialog = CommonDialogs.buildTipsDialog(activity, str, null, confirmText = str4)
                    dialog.let { dialogHelper ->
                        dialogHelper.setOnClick(ViewIds.rtv_confirm) {
                            onCancel.invoke()
                        }
                        dialogHelper.dialog.setCanceledOnTouchOutside(false)
                        val onDismiss = DialogInterface.OnDismissListener {
                            dialogQueue.clear()
                        }
                        dialogHelper.getDismissListeners().listeners.add(onDismiss)
                        dialogHelper.dialog.setOnDismissListener(dialogHelper.getDismissListeners())
                        dialogQueue.offer(dialogHelper)
                        dialogHelper.show()
                    }
                }
                AccountEvent.USER_ACCOUNT_UNBIND -> {
                    val resumedActivity = ActivityTracker.getInstance().getResumedActivity() ?: return@observePayInfo
                    val activity2 = resumedActivity.get() ?: return@observePayInfo
                    // Guarded only by the last unbind dialog, not by dialogQueue, so it can stack
                    // over another session dialog.
                    val dialogHelper = loginHandleDialog
                    if (dialogHelper != null && dialogHelper.isShowing()) {
                        Log2.verbose("user account unbind tips dialog is showing, loginHandleDialog.size = " + dialogQueue.size)
                        return@observePayInfo
                    }
                    val arrayList = ArrayList<MobileChangeRequest>()
                    // A parse failure keeps the entries read so far, and the dialog is still
                    // shown.
                    try {
                        Log2.verbose("start to parse unbound account data")
                        val jsonArray = event.handler?.get("accounts")?.getAsJsonArray()
                        if (jsonArray != null) {
                            val it: Iterator<JsonElement> = jsonArray.iterator()
                            while (true) {
                                if (!it.hasNext()) {
                                    break
                                }
                                val asJsonObject = it.next().getAsJsonObject()
                                // Missing fields default to -1 for the type and "" for the
                                // strings.
                                val asInt = asJsonObject.get("businesstype")?.getAsInt() ?: -1
                                val asString = asJsonObject.get("businessclientid")?.getAsString() ?: ""
                                val asString2 = asJsonObject.get("mobile")?.getAsString() ?: ""
                                val asString3 = asJsonObject.get("reason")?.getAsString() ?: ""
                                val userClientBean = MobileChangeRequest(
                                    businessType = asInt,
                                    businessClientId = asString,
                                    newMobile = asString2,
                                    reason = asString3
                                )
                                arrayList.add(userClientBean)
                            }
                        }
                    } catch (e: Exception) {
                        Log2.info("parse need unbind account info failed, error = " + e.toString())
                    }
                    val onCancel = UnbindAccountsAction(this, arrayList, activity2)
                    Log2.verbose("start to show account unbound tips dialog")
                    var str6 = ""
                    var z = false
                    // A non-empty reason is appended verbatim with no newline. Only entries
                    // without a reason add a generated line and the closing hint. Example: a
                    // reason "R" plus an entry of type 1 gives "R", then that entry's line and
                    // "\n", then the hint.
                    for (userClientBean2 in arrayList) {
                        if (userClientBean2.reason.isNotEmpty()) {
                            str6 = str6 + userClientBean2.reason
                            continue
                        }
                        // An unknown businessType is shown as "--".
                        val accountName = when (userClientBean2.businessType) {
                            0 -> activity2.getString(StringResourceIds.resources_text_insurance_account)
                            1 -> activity2.getString(StringResourceIds.resources_text_mpf_account)
                            2 -> activity2.getString(StringResourceIds.resources_text_employee_benefit_account)
                            3 -> activity2.getString(StringResourceIds.resources_text_cpf_account)
                            else -> "--"
                        }
                        str6 = str6 + activity2.getString(
                            StringResourceIds.resources_text_account_login_mobile_phone_has_changed,
                            accountName,
                            userClientBean2.newMobile
                        ) + "\n"
                        z = true
                    }
                    if (z) {
                        str6 = str6 + activity2.getString(StringResourceIds.resources_text_use_new_phone_number_log_in)
                    }
                    val onDismiss = CloseActionWrapper(onCancel)
                    val dialog = CommonDialogs.buildTipsDialog(activity2, str6, null)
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
                        dialogHelper.getDismissListeners().listeners.add(dismissListener)
                        dialogHelper.dialog.setOnDismissListener(dialogHelper.getDismissListeners())
                        dialogQueue.offer(dialogHelper)
                        dialogHelper.show()
                        // Remembered so that unbind events arriving while it shows are dropped.
                        loginHandleDialog = dialogHelper
                    }
                }
                else -> {
                }
            }
        }
    }
}

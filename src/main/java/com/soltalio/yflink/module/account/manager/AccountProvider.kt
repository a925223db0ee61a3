/*
 * Keeps the app's account state: a map of cached users whose most recently saved entry is the
 * current user, plus the business accounts, agreements and password state stored on that user.
 * Construction loads the map from UserMapCache, picks its last entry (or creates a visitor with
 * uin 0) and publishes an initial AccountEvent. After that, each setter edits currentUser in place
 * and writes the whole map back to UserMapCache. queryAccounts builds the selectable account list
 * from the user profile and posts it to userAccountsLiveData, and switchAccount later reads that
 * posted list, so switching depends on an earlier query. Status events go into
 * accountStatusLiveData on the main thread and reach callers of observeStatus and observeResult,
 * while logout and the OTP check run AccountRequests calls that end by updating the same state.
 */
package com.soltalio.yflink.module.account.manager

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import app.http.NetworkClient
import io.reactivex.disposables.Disposables
import account.passcode.service.AccountRequests
import app.account.bind.UserMapCache
import account.login.model.UserAccountInfo
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.client.main.module.middleware.R
import app.account.profile.BindRequest
import app.account.profile.ClientInfo
import app.account.profile.UserProfile
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import app.auth.session.PasswordState
import ui.dialog.DialogShower
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.network.api.MmaApiService
import app.account.session.NetworkConfig
import app.route.hooks.routeToForResult
import mine.account.status.AccountEvent
import app.account.support.BindAgreementCache
import app.network.response.ApiException
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.middleware.manager.base.IAccountProvider
import com.soltalio.yflink.network.model.account.OtpMarkRequest
import com.soltalio.yflink.network.model.account.OtpMarkResponse
import com.soltalio.yflink.network.model.applaunch.UserAgreementsData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.logging.Log2
import app.ui.dialog.DialogHelper
import app.android.MainThread
import java.util.concurrent.TimeUnit

/**
 * The route path is the key ARouter uses to look up this provider.
 */
@Route(path = "/account/provider/AccountProvider")
class AccountProvider : IAccountProvider {


    /**
     * Holds the list last built by queryAccounts. switchAccount reads these same objects and
     * changes their isDefault flags. The list is set with postValue, so it appears only after the
     * main thread handles it.
     */
    val userAccountsLiveData = MutableLiveData<List<BindRequest>>()

    /**
     * Holds the current AccountEvent. notifyStatusChanged writes it only when the event differs,
     * while dispatchStatusChange writes it every time.
     */
    val accountStatusLiveData = MutableLiveData<AccountEvent>()

    /**
     * Keyed by uin. saveUser removes and reinserts a user, so the LinkedHashMap's order follows
     * the last save, and its last value is taken as the current user at construction.
     */
    var usersMap: LinkedHashMap<Int, UserAccountInfo> = UserMapCache.getUserMaps()

    /**
     * Assigned in the init block and replaced by saveUser. Setters edit this object and then
     * persist usersMap, so an edit reaches the cache only while this object is one of the map's
     * values.
     */
    var currentUser: UserAccountInfo

    /**
     * Does nothing, because all setup happens in the init block when the instance is constructed.
     */
    override fun init(context: Context) {
    }

    /**
     * Runs after the LiveData fields and usersMap are initialised, because it reads usersMap and
     * notifyStatus needs accountStatusLiveData.
     */
    init {
        // Status comes from the last cached user. A uin of 0 means visitor. A non-zero uin gives
        // LOGIN only with a non-empty session, otherwise LOGOUT. A null uin gives LOGOUT. An empty
        // map publishes nothing at this step.
        usersMap.values.lastOrNull()?.apply {
            when {
                uin == 0 -> {
                    notifyStatus(AccountEvent.VISITOR)
                }
                uin != null -> {
                    if (session.isNullOrEmpty()) notifyStatus(AccountEvent.LOGOUT)
                    else notifyStatus(AccountEvent.LOGIN)
                }
                else -> {
                    notifyStatus(AccountEvent.LOGOUT)
                }
            }
        }

        // With no cached user, a visitor with uin 0 is stored under key 0 in memory only; it
        // reaches UserMapCache when a later setter persists the map.
        currentUser = usersMap.values.lastOrNull() ?: UserAccountInfo().also { userAccountInfo ->
            userAccountInfo.uin = 0
            usersMap[0] = userAccountInfo
            notifyStatus(AccountEvent.VISITOR)
        }
    }


    /**
     * Reusing the existing object keeps fields not passed here, such as the profile and the
     * selected account. Removing and reinserting the uin moves the entry to the end of the
     * LinkedHashMap, which makes it the current user now and at the next construction. The map
     * written to the cache is usersMap.
     */
    @Synchronized
    fun saveUser(map: LinkedHashMap<Int, UserAccountInfo>, uin: Int, session: String?, mmaClientId: String?, mobile: String?, isBind: Boolean?, rndKey: String?) {
        val user = (map.remove(uin) ?: UserAccountInfo())
        user.apply {
            this.uin = uin
            this.session = session
            this.mmaClientId = mmaClientId
            this.mobile = mobile
            this.isBind = isBind
            this.rndKey = rndKey
        }

        map[uin] = user
        currentUser = user
        UserMapCache.setUserMaps(usersMap)
    }

    /**
     * These getters return an empty string when the current user lacks the value, so callers never
     * receive null.
     */
    override fun getMmaClientId(): String {

        return currentUser.mmaClientId ?: ""
    }

    override fun getRndKey(): String {
        return currentUser.rndKey ?: ""
    }

    override fun getMobile(): String {

        return currentUser.mobile ?: ""
    }

    override fun getToken(): String {

        return currentUser.session ?: ""
    }

    override fun saveUsers() {
        UserMapCache.setUserMaps(usersMap)
    }

    /**
     * The insurance account's policyStatus decides when it is present and not -1: 1 means bound,
     * and any other value means unbound. For example, policyStatus 0 gives false even if the
     * stored isBind is true. A policyStatus of -1, or no insurance account, falls back to
     * currentUser.isBind, where null counts as false.
     */
    override fun isBind(): Boolean {
        val autoBind = getInsuranceClientInfo()?.policyStatus

        return if (autoBind != null && autoBind != -1) {
            autoBind == 1
        } else {
            currentUser.isBind == true
        }
    }


    /**
     * Switches to the main thread because LiveData.value may only be set there.
     * notifyStatusChanged then drops the event if it equals the current value.
     */
    fun notifyStatus(status: AccountEvent) {
        MainThread.runOnMain { notifyStatusChanged(this, status) }
    }

    /**
     * Finds the profile entry that matches a selected account, and bindType must equal
     * businessType in every case. Type 0 matches on mmaClientId and type 2 on businessClientId.
     * Types 1 and 3 match on businessClientId plus an accountId that appears in the entry's
     * accountIds. A null request, a null profile, a null list or an unknown type all give null.
     */
    fun findAccountInfo(accountInfo: BindRequest?): ClientInfo? {
        return (currentUser.userProfileModel
            ?.accountInfoModels
            ?: return null).find {
                when (it.businessType) {
                    0 -> accountInfo != null && accountInfo.bindType == it.businessType && accountInfo.mmaClientId == it.mmaClientId
                    1 -> (accountInfo != null && accountInfo.bindType == it.businessType
                            && accountInfo.businessClientId == it.businessClientId
                            && it.accountIds.any { accountIdInfoModel ->

                        accountInfo.accountId == accountIdInfoModel.accountId
                    })
                    2 -> accountInfo != null && accountInfo.bindType == it.businessType && accountInfo.businessClientId == it.businessClientId

                    3 -> (accountInfo != null && accountInfo.bindType == it.businessType
                            && accountInfo.businessClientId == it.businessClientId &&
                            it.accountIds.any { accountIdInfoModel ->

                        accountInfo.accountId == accountIdInfoModel.accountId
                    })
                    else -> false
                }
            }
    }

    /**
     * True only while the selected account still exists in the profile. It is false when nothing
     * is selected or when the entry is gone from accountInfoModels.
     */
    override fun isBound(): Boolean {
        return findAccountInfo(currentUser.userClientModel) != null
    }

    /**
     * The visitor created at startup has uin 0 and no session, so it is not verified.
     */
    override fun isVerified(): Boolean {
        currentUser.apply {
            return uin != null && !session.isNullOrEmpty()
        }
    }

    override fun getUserProfile(): UserProfile? {
        return currentUser.userProfileModel
    }

    override fun getUserClientModel(): BindRequest? {
        return currentUser.userClientModel
    }

    override fun loadUserProfile(): Observable<UserProfile> {
        return AccountRequests.getUserProfileWithAgreements(false)
    }

    /**
     * Returns the first type 0 entry, whose policyStatus isBind reads.
     */
    override fun getInsuranceClientInfo(): ClientInfo? {
        return currentUser.userProfileModel
            ?.accountInfoModels
            ?.firstOrNull {
                it.businessType == 0
            }
    }

    override fun getCurrentClientInfo(): ClientInfo? {
        return findAccountInfo(this.currentUser.userClientModel)

    }

    /**
     * Fetches the common group and keeps only agreements that are not yet stored on the current
     * user.
     */
    override fun observeNewAgreements(): Observable<List<AgreementModel>> {
        return AccountRequests
                .getUserAgreements("common")
                .map {
                    filterAgreements2(this, it)
                }

    }

    /**
     * Unlike observeNewAgreements, nothing is filtered against the user's stored agreements. The
     * full non-null list is also cached under this type.
     */
    override fun loadAgreements(type: String): Observable<List<AgreementModel>> {
        return AccountRequests.getUserAgreements(type).map { response ->
            filterAgreementsByType(this, type, response)
        }
    }

    /**
     * Returns a new dialog instance on each call.
     */
    override fun getPasswordDialog(): DialogShower {


        return  VerifyPwdDialogFragment()

    }

    /**
     * A null uin reads as 0, the same value the visitor uses.
     */
    override fun getUin(): Int {
        return currentUser.uin ?: 0
    }

    /**
     * Calls queryAccounts with both flags on, so it may also mark and save a default account and
     * post the list. Two or more accounts give true.
     */
    override fun hasPermission(): Boolean {
        val list = queryAccounts(true, true)
        if (list.isEmpty()) {
            return false
        }
        if (list.size != 1) {
            return true
        }
        // a single app account only counts when its client type is 3
        val single = list[0]
        // For example, a single account with bindType 0 and clientType 1 gives false. The same
        // account with clientType 3 gives true, and so does any single account with a non-zero
        // bindType.
        return !(single.bindType == 0 && single.clientType != 3)
    }

    /**
     * Removes the bus password state from the current user and persists the map.
     */
    fun clearBusPasswordInfo() {
        currentUser.apply {
            busPasswordInfoModel = null
            UserMapCache.setUserMaps(usersMap)
        }
    }


    @Synchronized
    fun setMmaClientId(mmaClientId: String?) {
        currentUser.apply {
            this.mmaClientId = mmaClientId
            UserMapCache.setUserMaps(usersMap)
        }
    }

    /**
     * Without a uin and a non-empty session, nothing is sent, no local state changes, and an empty
     * Disposable is returned. Otherwise the local logout runs in doFinally, so it happens after
     * success, after an error, after the 5-second timeout, and on disposal. Because an error
     * handler is supplied to subscribe, failures do not reach RxJava's global error handler.
     */
    override fun logout(): Disposable {
        val uin = currentUser.uin
        val key = currentUser.session
        if (uin == null) {
            return Disposables.empty()
        }
        if (key.isNullOrEmpty()) {
            return Disposables.empty()
        }
        return AccountRequests.logout(uin, key)
            .doOnSubscribe {
                AccountRequests.logStartLogout(it)
            }
            .doOnNext {
                AccountRequests.logLogoutSuccess(it)
            }
            .doOnError {
                AccountRequests.logLogoutFailure(it)
            }.timeout(5, TimeUnit.SECONDS).doFinally {

                // Uses the uin read before the request. saveUser then makes that user current
                // again, with a null session.
                logoutUin(this, uin)
            }.subscribe({}, {})
    }


    /**
     * Stores the password state on the current user; lockPassword later edits this same object.
     */
    @Synchronized
    fun setBusPasswordInfo(busPasswordInfoModel: PasswordState) {

        currentUser.apply {
            this.busPasswordInfoModel = busPasswordInfoModel

            UserMapCache.setUserMaps(usersMap)
        }

    }

    /**
     * Replaces the whole profile, which queryAccounts, findAccountInfo and getInsuranceClientInfo
     * all read.
     */
    @Synchronized
    override fun setAccountInfo(userProfileModel: UserProfile?) {
        currentUser.apply {
            this.userProfileModel = userProfileModel
            UserMapCache.setUserMaps(usersMap)
        }
    }

    /**
     * Updates or adds by id. An existing agreement with the same id is removed and the new one is
     * appended, so ids [1, 2, 3] updated with id 2 become [1, 3, 2]. The method edits a copy,
     * assigns it back, then persists.
     */
    override fun updateAgreement(model: AgreementModel) {
        currentUser.apply {
            val list: ArrayList<AgreementModel> = if (agreements.isNullOrEmpty()) {
                ArrayList()
            } else {
                agreements!!.toMutableList() as ArrayList<AgreementModel>
            }
            val targetItem = list.firstOrNull { agreement ->
                agreement.id == model.id
            }

            if (targetItem == null) {
                list.add(model)
            } else {
                list.remove(targetItem)
                list.add(model)
            }
            agreements = list
            UserMapCache.setUserMaps(usersMap)
        }
    }

    /**
     * Changes the object in memory only, and only when a password state exists. Nothing is written
     * to UserMapCache here, so the lock is saved by the next call that persists usersMap.
     */
    override fun lockPassword(errtimes: Int, unlocktime: Int) {


        currentUser.busPasswordInfoModel?.apply {
            this.pwdStatus = 2
            this.unlocktime = unlocktime
            this.errtimes = errtimes


        }

    }


    /**
     * Flattens the profile into BindRequests. Each type 0 or type 2 entry gives one request, and
     * types 1 and 3 give one request per accountId. A request is marked default when it matches
     * the stored selection, and each match is saved again through selectAccount. With no profile
     * the result is empty.
     */
    override fun queryAccounts(needMakeDefault: Boolean,excludeAutoBound :Boolean): MutableList<BindRequest> {
        val result = ArrayList<BindRequest>()
        val accountInfo = currentUser.userClientModel
        currentUser.userProfileModel?.accountInfoModels?.forEach { clientInfo ->

            when (clientInfo.businessType) {
                0 -> {
                    val valueBindRequest = BindRequest(
                        clientInfo.businessType,
                        mmaClientId = clientInfo.mmaClientId,
                        clientType = clientInfo.clientType,
                        isDefault = accountInfo != null
                            && accountInfo.bindType == clientInfo.businessType
                            && accountInfo.mmaClientId == clientInfo.mmaClientId
                    )
                    // With excludeAutoBound, type 0 records whose autoBind is 3 are dropped before
                    // being added. They can therefore never be marked or saved as the default.
                    if (clientInfo.autoBind==3 && excludeAutoBound){
                       return@forEach
                    }
                    result.add(
                            valueBindRequest)
                    if (valueBindRequest.isDefault) {
                        selectAccount(valueBindRequest)
                    }
                }

                // An entry with an empty accountIds list adds nothing.
                1 -> clientInfo.accountIds.forEach {
                    val valueBindRequest = BindRequest(
                        clientInfo.businessType,
                        businessClientId = clientInfo.businessClientId,
                        acctId = clientInfo.acctId,
                        accountId = it.accountId,
                        accountTypeName = it.accountTypeName,
                        isDefault = accountInfo != null
                            && accountInfo.bindType == clientInfo.businessType
                            && accountInfo.businessClientId == clientInfo.businessClientId
                            && accountInfo.accountId == it.accountId
                    )
                    result.add(
                            valueBindRequest)
                    if (valueBindRequest.isDefault) {
                        selectAccount(valueBindRequest)
                    }
                }
                2 -> {
                  // policyNoAndCertNo joins the two values with one space. A null value appears as
                  // the text null, as Kotlin string templates render it.
                  val  valueBindRequest = BindRequest(
                            clientInfo.businessType,
                            businessClientId = clientInfo.businessClientId,
                            acctId = clientInfo.acctId,

                            policyNoAndCertNo = "${clientInfo.policyNo} ${clientInfo.certNo}",
                            isDefault = accountInfo != null
                                    && accountInfo.bindType == clientInfo.businessType
                            && accountInfo.businessClientId == clientInfo.businessClientId
                    )
                    result.add(
                            valueBindRequest)
                    if (valueBindRequest.isDefault) {
                        selectAccount(valueBindRequest)
                    }
                }

                3 -> clientInfo.accountIds.forEach {

                    val valueBindRequest = BindRequest(
                        clientInfo.businessType,
                        businessClientId = clientInfo.businessClientId,
                        acctId = clientInfo.acctId,
                        accountId = it.accountId,
                        accountTypeName = it.accountTypeName,
                        isDefault = accountInfo != null
                            && accountInfo.bindType == clientInfo.businessType
                            && accountInfo.businessClientId == clientInfo.businessClientId
                            && accountInfo.accountId == it.accountId

                    )
                    result.add(
                            valueBindRequest
                    )

                    if (valueBindRequest.isDefault) {
                        selectAccount(
                                valueBindRequest
                        )
                    }

                }
                else -> {
                    // Entries of an unknown type are logged and left out of the result.
                    Log2.debug("the account info business type is invalid")
                }
            }
        }

        val any = result.any { it.isDefault }
        // Falls back to the first entry only when nothing matched, the caller asked for a default,
        // and no selection is stored. A stored selection that matched nothing stays as it is, and
        // the list then has no default. For example, with no selection, [A, B] makes A the default
        // and saves it.
        if (!any && needMakeDefault && currentUser.userClientModel == null) {
            Log2.verbose("the selected account is not cached, and the first one in the account list is selected by default")
            val bindRequest = result.firstOrNull()
            bindRequest?.apply {
                isDefault = true
            }
            bindRequest?.let {
                selectAccount(it)
            }
        }
        // postValue delivers later on the main thread, so userAccountsLiveData.value may still
        // hold the previous list right after this call.
        userAccountsLiveData.postValue(result)

        return result
    }

    /**
     * Only changes the selection; unlike switchAccount, no status event is sent.
     */
    @Synchronized
    override fun selectAccount(userClientModel: BindRequest?) {

        currentUser.apply {
            this.userClientModel = userClientModel
            UserMapCache.setUserMaps(usersMap)
        }

    }


    /**
     * Sets the event on the main thread with no equality check, so repeating the current status
     * still reaches observers.
     */
    override fun dispatchEvent(newAccountStatus: AccountEvent) {
        MainThread.runOnMain { dispatchStatusChange(newAccountStatus, this) }
    }

    /**
     * Same as dispatchEvent.
     */
    override fun postEvent(perform: AccountEvent) = dispatchEvent(perform)

    /**
     * With no profile the list is dropped, but the map is still written.
     */
    @Synchronized
    override fun setAccountInfoModels(accountInfoModels: List<ClientInfo>) {
        currentUser.userProfileModel?.apply {
            currentUser.userProfileModel?.accountInfoModels = accountInfoModels

        }
        UserMapCache.setUserMaps(usersMap)
    }

    /**
     * Works only on the list last posted by queryAccounts. Items of another bindType are unmarked.
     * Items of the same type are marked by whether they match, using the same keys as
     * findAccountInfo. The flags change on the posted objects themselves, and no new value is
     * posted.
     */
    override fun switchAccount(userClientModel: BindRequest) {

        var removeResult: BindRequest? = null
        val accounts = userAccountsLiveData.value
        if (accounts != null) {
            for (item in accounts) {
                if (userClientModel.bindType != item.bindType) {
                    item.isDefault = false
                    continue
                }
                // An item that has the same, unknown bindType keeps its flag unchanged.
                val matched = when (userClientModel.bindType) {
                    0 -> userClientModel.mmaClientId == item.mmaClientId
                    1 -> userClientModel.businessClientId == item.businessClientId && userClientModel.accountId == item.accountId
                    2 -> userClientModel.businessClientId == item.businessClientId
                    3 -> userClientModel.businessClientId == item.businessClientId && userClientModel.accountId == item.accountId
                    else -> continue
                }
                item.isDefault = matched
                // the last matching account is the one switched to
                if (matched) {
                    removeResult = item
                }
            }
        }

        // Without a match, the flags changed in the loop stay as they are, but the selection and
        // status do not change.
        if (removeResult != null) {
            Log2.verbose("switch account is succeed")
            selectAccount(removeResult)
            MainThread.runOnMain { dispatchStatusChange(AccountEvent.USER_SWITCH_ACCOUNT, this) }
        } else {
            Log2.info("switch account is failed, account list not contain this account")
        }
    }

    /**
     * Single path for saving login results and clearing sessions; logoutUin also goes through
     * here.
     */
    @Synchronized
    override fun updateUser(uin: Int, sessionKey: String?, clientId: String?, mobile: String?, isBind: Boolean?, rndKey: String?, status: AccountEvent?) {
        // Session and rndKey are printed only when null or empty; otherwise they are masked as
        // ***.
        Log2.log("current update data, uin: $uin, session: ${if (sessionKey.isNullOrEmpty()) sessionKey else "***"}, mmaClientId:$clientId, mobile:$mobile, isBind:$isBind,rndKey:${if (rndKey.isNullOrEmpty()) rndKey else "***"}, status:$status")
        saveUser(usersMap, uin, sessionKey, clientId, mobile, isBind, rndKey)
        // An empty session means the user is logged out, so the network client's Retrofit is
        // recreated before any status event is sent.
        if (sessionKey.isNullOrEmpty()) {
            NetworkConfig.client.createRetrofit(NetworkConfig.getBaseUrl(), 1, null)
        }
        // A null status saves without notifying. A non-null status is set on the main thread only
        // if it differs from the current value.
        status?.let { notifyStatus(it) }
    }

    /**
     * Shows a loading dialog whose task is OtpCheckFlow; the flow dismisses the dialog before it
     * calls back.
     */
    override fun checkOtp(activity: Activity, onSuccess: () -> Unit, onCancel: () -> Unit, onFailed: () -> Unit) {
        CommonDialogs.showLoadingDialogWithTips(activity, "", OtpCheckFlow(activity, onSuccess, onCancel, onFailed)).show()
    }

    companion object {
        @JvmStatic
        fun notifyStatusChanged(eventState: AccountProvider, status: AccountEvent) {
            // Equal events are skipped, so a LOGOUT following a LOGOUT produces no second
            // notification.
            if (eventState.accountStatusLiveData.value != status) {

                Log2.verbose("account status changed, status = $status")

                eventState.accountStatusLiveData.value = status

            }
        }


        @JvmStatic
        fun logoutUin(eventState: AccountProvider, uin: Int?) {
            // getMmaClientId and getMobile return mmaClientId and mobile, so those fields survive
            // logout while session and rndKey are cleared. The isBind flag takes whatever isBind()
            // computes at this moment. A null uin throws here.
            eventState.updateUser(uin!!, null, eventState.getMmaClientId(), eventState.getMobile(), eventState.isBind(), null, AccountEvent.LOGOUT)
        }

        @JvmStatic
        fun filterAgreements2(p: AccountProvider, it: UserAgreementsData): MutableList<AgreementModel> {
            val list = ArrayList<AgreementModel>()
            for (agreement in (it.agreements ?: emptyList())) {
                if (agreement == null) {
                    continue
                }

                val element = AgreementModel(agreement)
                // Agreements already stored on the current user are dropped, compared by AgreementModel
                // equality. Null entries and a null list add nothing.
                if (!(p.currentUser.agreements?.contains(element) ?: false)) {
                    list.add(element)
                }
            }

            return list
        }

        @JvmStatic
        fun filterAgreementsByType(p: AccountProvider, groupType: String, it: UserAgreementsData): MutableList<AgreementModel> {
            val list = ArrayList<AgreementModel>()
            for (agreement in (it.agreements ?: emptyList())) {
                if (agreement == null) {
                    continue
                }

                list.add(AgreementModel(agreement))
            }

            // The cache is written on every emission; an empty or null response passes an empty
            // list.
            BindAgreementCache.saveBindAgreements(groupType, list)
            return list
        }

        @JvmStatic
        fun dispatchStatusChange(logoutEvent: AccountEvent, eventState: AccountProvider) {
            Log2.verbose("account status changed, status = $logoutEvent")
            eventState.accountStatusLiveData.value = logoutEvent
        }

        /**
         * Calls the observer with the value as given.
         */
        @JvmStatic
        fun dispatchStatus(observer: Function1<AccountEvent, Unit>, it: AccountEvent) {
            observer(it)
        }

        /**
         * Null values are skipped, so observers receive only real events.
         */
        @JvmStatic
        fun notifyObserver(observer: (AccountEvent) -> Unit, value: AccountEvent?) {
            value?.let { observer(it) }
        }
    }

    /**
     * observeForever keeps the observer registered, and nothing here removes it. A new observer
     * receives the current value at once if one is set.
     */
    override fun observeStatus(observer: (AccountEvent) -> Unit) {
        accountStatusLiveData.observeForever { value ->
            notifyObserver(observer, value)
        }
    }



    /**
     * Bound to owner's lifecycle: events arrive only while it is at least started, and the
     * observer is removed when owner is destroyed.
     */
    override fun observeResult(owner: LifecycleOwner, observer: (AccountEvent) -> Unit) {

        accountStatusLiveData.observe(owner) {

            dispatchStatus(
                    observer,
                    it
            )
        }
    }



    /**
     * Serves as the loading dialog's task. Invoked with the dialog, it returns the Disposable of
     * the OTP-mark request, and every outcome dismisses that dialog before calling back.
     */
    class OtpCheckFlow(private val activity: Activity, private val onSuccess: () -> Unit, private val onCancel: () -> Unit, private val onFailed: () -> Unit) : Function1<DialogHelper, Disposable> {
        override fun invoke(dialog: DialogHelper): Disposable {

            // Uses the acctId of the session manager's client model, or -1 when there is none.
            val request = OtpMarkRequest(AccountSessionManager.getInstance().getClientModel()?.acctId ?: -1L)
            return AccountRequests.getOtpMark(request)
                            .doOnSubscribe { AccountRequests.logStartGetOtpMark(it) }
                            .doOnNext {
                                AccountRequests.logGetOtpMarkSuccess(it)
                            }
                            .doOnError { AccountRequests.logGetOtpMarkFailure(it) }
                            .subscribe({
                handleOtpMark(activity, dialog, onSuccess, onCancel, it)
            }, {

                handleOtpError(dialog, activity, onFailed, it)
            })
        }

        companion object {
            @JvmStatic
            fun handleOtpError(dialog: DialogHelper, activity: Activity, onFailed: () -> Unit, e: Throwable) {
                // Dismisses first, may show a toast, and always calls onFailed. An error that is
                // not an ApiException has no code and always shows the toast.
                dialog.dialog.dismiss()
                val code = if (e is ApiException) e.code else null
                when (code) {
                    // no toast for these error codes
                    200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> Unit
                    else -> Toast.makeText(activity, activity.getString(R.string.resources_text_network_exception_and_retry), Toast.LENGTH_SHORT).show()
                }
                onFailed()
            }

            @JvmStatic
            fun handleOtpMark(activity: Activity, dialog: DialogHelper, onSuccess: () -> Unit, onCancel: () -> Unit, response: OtpMarkResponse) {
                val needOTP = response.needOTP
                Log2.verbose("the user obtains otp mark is $needOTP")
                // Only the exact string Y leads to verification. Any other value, null included,
                // calls onSuccess at once.
                if (needOTP == "Y") {
                    routeToForResult(activity, "/account/VerificationCodeActivity", {
                        val mobileArea = response.mobileArea
                        val mobile = response.mobile
                        // Missing parts become empty: area 44 with mobile 7000 gives +447000, and
                        // two nulls give just +.
                        withString("receiver", "+" + (mobileArea ?: "") + (mobile ?: ""))
                        withInt("receiveType", 1)
                        withInt("verType", 7)
                    }, onResult = {
                        Log2.verbose("the user otp verify success")
                        dialog.dialog.dismiss()
                        onSuccess()
                    }, onCancel = {
                        Log2.verbose("the user canceled otp verify")
                        dialog.dialog.dismiss()
                        onCancel()
                    })
                } else {
                    dialog.dialog.dismiss()
                    onSuccess()
                }
            }
        }

    }
}

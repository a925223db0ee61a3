/*
 * Declares the account service that other modules reach through ARouter's IProvider. It offers
 * synchronous getters for the signed-in session (token, uin, mobile, client info and profile),
 * plus setters and update calls that change that state. Agreements, profile loading and
 * AccountEvent status changes are delivered through RxJava Observables or callbacks. Nothing here
 * fixes an order of calls; what each getter reports depends on the registered implementation.
 */
package com.soltalio.yflink.module.middleware.manager.base

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import androidx.lifecycle.LifecycleOwner
import app.account.profile.BindRequest
import app.account.profile.ClientInfo
import app.account.profile.UserProfile
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import mine.account.status.AccountEvent
import ui.dialog.DialogShower
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 对外部模块提供的服务接口，外部调用，内部实现
 */
interface IAccountProvider : IProvider {


    /**
     * Returns the Disposable of the work it starts, or null, so a caller can dispose it to stop
     * that work.
     */
    fun logout(): Disposable?

    fun getToken(): String

    fun getPasswordDialog(): DialogShower

    fun getMmaClientId(): String

    fun getMobile(): String

    fun isVerified(): Boolean

    fun getUserProfile(): UserProfile?

    fun getInsuranceClientInfo(): ClientInfo?

    fun setAccountInfo(userInfo: UserProfile?)

    fun getCurrentClientInfo(): ClientInfo?

    fun getUin(): Int


    fun isBind(): Boolean

    fun getUserClientModel(): BindRequest?

    fun getRndKey(): String?

    fun isBound(): Boolean

    fun switchAccount(account: BindRequest)
    /**
     * switchAccount requires a BindRequest, while selectAccount also accepts null.
     */
    fun selectAccount(account: BindRequest?)
    fun dispatchEvent(newAccountStatus: AccountEvent)
    fun setAccountInfoModels(list: List<ClientInfo>)
    /**
     * loadAgreements asks for one agreement group type, while observeNewAgreements takes no argument.
     */
    fun loadAgreements(type: String): Observable<List<AgreementModel>>
    fun observeNewAgreements(): Observable<List<AgreementModel>>
    fun observeStatus(result : (AccountEvent) -> Unit)
    /**
     * Takes an Activity and separate success, cancel and failure callbacks instead of returning a
     * stream.
     */
    fun checkOtp(
        activity: Activity,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFailed: () -> Unit
    )

    fun updateAgreement(model: AgreementModel)

    fun hasPermission(): Boolean

    fun saveUsers()

    fun lockPassword(errtimes: Int, unlocktime: Int)
    /**
     * needMakeDefault selects the first account when none is selected; excludeAutoBound leaves out
     * insurance records whose autoBind is 3.
     */
    fun queryAccounts( needMakeDefault: Boolean, excludeAutoBound: Boolean): List<BindRequest>
    /**
     * Every argument after uin is nullable, so a caller can pass null for fields it does not
     * supply.
     */
    fun updateUser(
        uin: Int,
        sessionKey: String?,
        clientId: String?,
        mobile: String?,
        isBind: Boolean?,
        rndKey: String?,
        status: AccountEvent?
    )

    fun loadUserProfile(): Observable<UserProfile>
    fun postEvent(perform: AccountEvent)
    /**
     * Unlike observeStatus, this also takes an LifecycleOwner alongside the callback.
     */
    fun observeResult(lifecycle: LifecycleOwner,result : (AccountEvent) -> Unit )

}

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
     * The disposable is nullable, so callers must handle the case where no instance is returned.
     */
    fun getDisposable(): Disposable?

    fun getToken(): String

    fun getUserInfo(): DialogShower

    fun getNickname(): String

    fun getAccountId(): String

    fun isVerified(): Boolean

    fun getBankCard(): UserProfile?

    fun getDefaultCard(): ClientInfo?

    fun setAccountInfo(userInfo: UserProfile?)

    fun getCurrentCard(): ClientInfo?

    fun getStatus(): Int


    fun isLoggedIn(): Boolean

    fun getUserClientModel(): BindRequest?

    fun getAccountName(): String?

    fun isBound(): Boolean

    /**
     * These take the same BindRequest type that getSelectedAccount and queryAccounts return.
     */
    fun removeAccount(account: BindRequest)
    fun addAccount(account: BindRequest?)
    fun addRecord(newAccountStatus: AccountEvent)
    fun setItems(list: List<ClientInfo>)
    /**
     * loadBills asks for one agreement group type, while observeBills takes no argument.
     */
    fun loadBills(type: String): Observable<List<AgreementModel>>
    fun observeBills(): Observable<List<AgreementModel>>
    fun observePayInfo(result : (AccountEvent) -> Unit)
    fun checkOtp(
        activity: Activity,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFailed: () -> Unit
    )

    fun updateAgreement(model: AgreementModel)

    fun hasPermission(): Boolean

    fun refresh()

    fun setSortOrder(from: Int, to: Int)
    /**
     * The two flags pick which kinds of bound account go into the returned list.
     */
    fun queryAccounts( includeWallet: Boolean, includeNonWallet: Boolean): List<BindRequest>
    fun submitPayment(
        uin: Int,
        sessionKey: String?,
        clientId: String?,
        mobile: String?,
        isBind: Boolean?,
        rndKey: String?,
        status: AccountEvent?
    )

    fun observeBankCard(): Observable<UserProfile>
    fun postEvent(perform: AccountEvent)
    /**
     * Unlike observePayInfo, this also takes an LifecycleOwner alongside the callback.
     */
    fun observeResult(lifecycle: LifecycleOwner,result : (AccountEvent) -> Unit )

}

package com.soltalio.yflink.module.middleware.manager.base

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import e.p.n_2
import app.account.profile.BindRequest
import app.account.profile.ClientInfo
import app.account.profile.UserProfile
import model.agreement.Agreement
import mine.account.status.AccountEvent
import ui.dialog.DialogShower
import t.a.o_2
import t.a.v.b_2

/**
 * 对外部模块提供的服务接口，外部调用，内部实现
 */
interface IAccountProvider : IProvider {


    /**
     * The disposable is nullable, so callers must handle the case where no instance is returned.
     */
    fun getDisposable(): b_2?

    fun getToken(): String

    fun getUserInfo(): DialogShower

    fun getNickname(): String?

    fun getAccountId(): String?

    fun isVerified(): Boolean

    fun getBankCard(): UserProfile?

    fun getDefaultCard(): ClientInfo?

    fun setAccountInfo(userInfo: UserProfile)

    fun getCurrentCard(): ClientInfo?

    fun getStatus(): Int


    fun isLoggedIn(): Boolean

    fun getSelectedAccount(): BindRequest?

    fun getAccountName(): String?

    fun isBound(): Boolean

    /**
     * These take the same BindRequest type that getSelectedAccount and queryAccounts return.
     */
    fun removeAccount(account: BindRequest)
    fun addAccount(account: BindRequest)
    fun addRecord(record: Agreement)
    fun setItems(list: List<ClientInfo>)
    /**
     * getBills asks for one account id, while observeBills takes no argument.
     */
    fun getBills(accountId: String): o_2<List<Agreement>>
    fun observeBills(): o_2<List<Agreement>>
    fun observePayInfo(result : (AccountEvent) -> Unit)
    fun showVerifyDialog(
        activity: Activity,
        onVerify: () -> Unit,
        onSkip: () -> Unit,
        onDismiss: () -> Unit
    )

    fun hasPermission(): Boolean

    fun refresh()

    fun setSortOrder(from: Int, to: Int)
    /**
     * The two flags pick which kinds of bound account go into the returned list.
     */
    fun queryAccounts( includeWallet: Boolean, includeNonWallet: Boolean): List<BindRequest>
    fun submitPayment(
        actionStatus: Int,
        type: String,
        title: String,
        content: String,
        li: Boolean?,
        uri: String,
        cls: AccountEvent
    )

    fun observeBankCard(): o_2<UserProfile>
    fun postEvent(perform: AccountEvent)
    /**
     * Unlike observePayInfo, this also takes an n_2 alongside the callback.
     */
    fun observeResult(lifecycle: n_2,result : (AccountEvent) -> Unit )

}

/*
 * Upgrade task that rebuilds the logged-in user's client account list from the stored user
 * profile, using the sync thread mode. shouldUpgrade does all the work itself: it stores a single
 * ClientInfo built from the profile in the account provider, selects that entry, and then requests
 * a fresh profile with agreements. setAccountInfoModels is called before selectAccount, and both
 * use the id 0.
 */
package com.soltalio.yflink.module.account.upgrade

import android.content.Context
import account.passcode.service.AccountRequests
import app.account.profile.BindRequest
import app.account.profile.ClientInfo
import app.account.session.AccountSessionManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.middleware.common.upgrade.AbsUpgradeTask
import app.logging.Log2

@Route(path = "/account/task/UserModelAccountListTask")
class UserModelAccountListTask : AbsUpgradeTask() {

    override fun getThreadMode(): AbsUpgradeTask.UpgradeThreadMode = AbsUpgradeTask.UpgradeThreadMode.SYNC_THREAD

    override fun getTaskName(): String = "UserModelAccountList"

    /**
     * Returns true on both paths, and a logged-out user gets no changes at all.
     */
    override fun shouldUpgrade(applicationContext: Context): Boolean {
        if (!AccountSessionManager.getInstance().isLoggedIn()) {
            return true
        }
        Log2.verbose("start to upgrade user model account list")
        val userProfile = AccountSessionManager.getInstance().getUserProfile()
        // The profile may be null, so each field falls back to -1, an empty string, false or 0.
        // For example, a missing profile gives type -1, nickName "" and canPayPremium false.
        val clientList = mutableListOf(
            ClientInfo(
                0,
                type = userProfile?.type ?: -1,
                nickName = userProfile?.nickname ?: "",
                gender = userProfile?.gender ?: -1,
                policyStatus = userProfile?.policyStatus ?: -1,
                canPayPremium = userProfile?.canPayPremium ?: false,
                clientType = userProfile?.clientType ?: -1,
                autoBind = userProfile?.autoBind ?: 0,
                mobileArea = userProfile?.mobileArea ?: "",
                mobile = userProfile?.mobile ?: ""
            )
        )
        val accountSessionManager = AccountSessionManager.getInstance()
        accountSessionManager.accountProvider.setAccountInfoModels(clientList)
        // Selects id 0, the same id given to the single ClientInfo above, together with the
        // provider's current MMA client id.
        AccountSessionManager.getInstance().accountProvider.selectAccount(BindRequest(0, mmaClientId = AccountSessionManager.getInstance().accountProvider.getMmaClientId()))
        // Fire-and-forget refresh: the task returns without waiting for this request.
        AccountRequests.getUserProfileWithAgreements(false).subscribe()
        Log2.verbose("upgrade user model account list success")
        return true
    }

    override fun init(context: Context?) {
    }
}

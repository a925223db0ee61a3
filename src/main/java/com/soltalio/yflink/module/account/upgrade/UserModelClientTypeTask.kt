/*
 * Upgrade task that sets the current client's clientType from whether the account provider reports
 * a binding, and then requests a fresh profile with agreements. The work happens inside
 * shouldUpgrade, which returns true whether or not the user is logged in, using the sync thread
 * mode.
 */
package com.soltalio.yflink.module.account.upgrade

import android.content.Context
import account.passcode.service.AccountRequests
import app.account.session.AccountSessionManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.middleware.common.upgrade.AbsUpgradeTask

@Route(path = "/account/task/UserModelClientTypeTask")
class UserModelClientTypeTask : AbsUpgradeTask() {

    override fun getThreadMode(): AbsUpgradeTask.UpgradeThreadMode = AbsUpgradeTask.UpgradeThreadMode.SYNC_THREAD

    override fun getTaskName(): String = "UserModelClientType"

    override fun shouldUpgrade(applicationContext: Context): Boolean {
        if (!AccountSessionManager.getInstance().isLoggedIn()) {
            return true
        }
        val bindMe = AccountSessionManager.getInstance().accountProvider.isBound()
        val clientInfo = AccountSessionManager.getInstance().getCurrentClientInfo()
        // Without current client info nothing is changed and no profile request is sent.
        if (clientInfo != null) {
            // Bound accounts get clientType 3 and unbound ones get 1; the previous value is
            // overwritten either way.
            if (bindMe) {
                clientInfo.clientType = 3
            } else {
                clientInfo.clientType = 1
            }
            AccountRequests.getUserProfileWithAgreements(false).subscribe()
        }
        return true
    }

    override fun init(context: Context?) {
    }
}

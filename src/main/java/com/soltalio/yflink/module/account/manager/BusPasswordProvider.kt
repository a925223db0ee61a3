/*
 * Exposes the current user's bus password state through IBusPasswordProvider by reading and
 * writing the busPasswordInfoModel held by the AccountProvider looked up when the provider is
 * constructed, and by handing the remote fetch to BusPasswordService and clearing to that
 * AccountProvider.
 */
package com.soltalio.yflink.module.account.manager

import android.content.Context
import account.passcode.service.BusPasswordService
import app.auth.session.PasswordState
import app.route.hooks.TaskRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.middleware.manager.base.IBusPasswordProvider
import io.reactivex.Observable

@Route(path = "/account/provider/BusPasswordProvider")
class BusPasswordProvider : IBusPasswordProvider {

    val accountProvider =
        TaskRouter.getServiceProvider("/account/provider/AccountProvider") as AccountProvider

    override fun init(context: Context?) {

    }

    /**
     * Returns null when no password info model is loaded; otherwise true only for a pwdStatus
     * above zero, so 0 or a negative value gives false.
     */
    override fun isPasswordSet(): Boolean? =
        accountProvider.currentUser.busPasswordInfoModel?.let {
            if (it.pwdStatus > 0) true else false
        }

    override fun setPasswordStatus(pwdStatus: Int) {
        // Does nothing when no password info model is loaded, so the status is then dropped.
        accountProvider.currentUser.busPasswordInfoModel?.pwdStatus = pwdStatus
    }

    override fun observePasswordInfo(): Observable<PasswordState> =
        BusPasswordService.fetchBusPasswordInfo()

    override fun clearPassword() = accountProvider.clearBusPasswordInfo()
    override fun getPasswordInfo() = accountProvider.currentUser.busPasswordInfoModel

}

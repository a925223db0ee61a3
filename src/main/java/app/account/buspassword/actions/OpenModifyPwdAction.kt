/*
 * Navigates from the security password screen to the modify-password route, passing
 * RouteToSecurityAction as the third argument of the navigation call.
 */
package app.account.buspassword.actions

import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

/**
 * 打开修改密码Activity操作
 * 参数: activity (SecurityPasswordManageActivity)
 */
internal class OpenModifyPwdAction(
    private val activity: SecurityPasswordManageActivity
) : () -> Unit {
    override fun invoke() {
        // 跳转到BusPwdModifyActivity
        TaskRouter.navigateActivity(
            activity,
            "/account/BusPwdModifyActivity",
            RouteToSecurityAction(activity)
        )
    }
}

/*
 * A navigation callback that acts only on arrival: it asks the session for a tab-3 navigation
 * action and runs it at once.
 */
package app.account.session

import android.app.Activity
import app.route.hooks.NoOpNavigationCallback
import com.alibaba.android.arouter.facade.Postcard

// 路由到达后执行切换到 Tab 3 的动作。
class RouteArrivalCallback(
    private val session: AccountSessionManager,
    private val activity: Activity
) : NoOpNavigationCallback() {

    override fun onArrival(postcard: Postcard?) {
        session.navigateToTab(activity, 3).invoke()
    }
}

/*
 * Ends the current session and sends the user to tab 3 of the main activity, by one of two paths.
 * With one queried account and a logged-in user, it clears the account info, unbinds the user and
 * routes with MainTabRoute. If the user is only logged in, it clears the info, logs out and routes
 * with MainTabFlagRoute. Otherwise it only logs, and invoke returns whatever the chosen branch
 * yields.
 */
package app.account.session

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import app.R
import app.logging.Log2
import mine.account.status.AccountEvent
import app.route.hooks.routeTo
import com.alibaba.android.arouter.facade.Postcard

class LogoutNavigator(
    val owner: AccountSessionManager, val activity: Activity
) : () -> Any? {
    override fun invoke(): Any? {
        // Without permission the list is empty, so its size is 0 and a logged-in user takes the
        // logout branch instead.
        return if ((if (owner.accountProvider.hasPermission()) owner.accountProvider.queryAccounts(true, false) else ArrayList<Any?>()).size == 1 && owner.isLoggedIn()) {

                owner.accountProvider.setAccountInfo(null)
                // Keeps the uin and mobile and passes null and false elsewhere, tagged with the
                // USER_UNBIND event.
                owner.accountProvider.updateUser(owner.accountProvider.getUin(), null, null, owner.accountProvider.getMobile(), false, null, AccountEvent.USER_UNBIND)

                routeTo(
                    activity,
                    "/soltalio/MainActivity",
                    MainTabRoute(activity)
                )

            } else if (owner.isLoggedIn()) {

                owner.accountProvider.setAccountInfo(null)

                owner.accountProvider.logout()

                routeTo(
                    activity,
                    "/soltalio/MainActivity",
                    MainTabFlagRoute
                )

            } else {

                Log2.info("the current account is not a pre client, no need to do anything")
            }
    }

    object MainTabFlagRoute : (Postcard) -> Unit {
        override fun invoke(route: Postcard) {
            // The same flag as MainTabRoute; both routes open tab 3.
            route.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            route.withInt("tab_index", 3)
        }
    }

    /**
     * Unlike MainTabFlagRoute, it needs the activity to build the custom animation, and it adds
     * the Login_Again boolean extra.
     */
    class MainTabRoute(val activity: Activity) : (Postcard) -> Unit {
        override fun invoke(route: Postcard) {
            route.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.resources_anim_none_action, R.anim.resources_anim_none_action))
            route.withInt("tab_index", 3)
            route.withBoolean("Login_Again_Immediately_Link_FOR_LOAGIN", true)
            route.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}

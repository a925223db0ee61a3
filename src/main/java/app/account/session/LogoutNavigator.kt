package app.account.session

import android.app.Activity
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
        val sessionOwner = owner
        // Without permission the account list is empty. So only a permitted, logged-in owner with
        // exactly one account takes the unbind path, and other logged-in owners are logged out
        // instead.
        var returnTarget =

            if ((if (sessionOwner.accountProvider.hasPermission()) sessionOwner.accountProvider.queryAccounts(true, false) else ArrayList<Any?>()).size == 1 && sessionOwner.isLoggedIn()) {

                // Account info is cleared before the token and account id are read for the
                // USER_UNBIND record.
                sessionOwner.accountProvider.setAccountInfo(null)
                sessionOwner.accountProvider.updateUser(sessionOwner.accountProvider.getUin(), null, null, sessionOwner.accountProvider.getMobile(), false, null, AccountEvent.USER_UNBIND)

                routeTo(
                    activity,
                    "/soltalio/MainActivity",
                    MainTabRoute(activity)
                )

            } else if (sessionOwner.isLoggedIn()) {

                sessionOwner.accountProvider.setAccountInfo(null)

                sessionOwner.accountProvider.logout()

                routeTo(
                    activity,
                    "/soltalio/MainActivity",
                    MainTabFlagRoute
                )

            } else {

                Log2.info("the current account is not a pre client, no need to do anything")
            }
        return returnTarget
    }

    object MainTabFlagRoute : (Postcard) -> Unit {
        override fun invoke(route: Postcard) {
            // 32768 equals the 0x8000 used in MainTabRoute, so both routes set the same flag and
            // open tab 3.
            route.withFlags(32768)
            route.withInt("tab_index", 3)
        }
    }

    class MainTabRoute(val activity: Activity) : (Postcard) -> Unit {
        override fun invoke(route: Postcard) {
            // The same animation is used for both enter and exit.
            route.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.resources_anim_none_action, R.anim.resources_anim_none_action))
            route.withInt("tab_index", 3)
            route.withBoolean("Login_Again_Immediately_Link_FOR_LOAGIN", true)
            route.withFlags(0x8000)
        }
    }
}

/*
 * Starts the login flow for the given login type and, only when it reports result code 1000, opens
 * "/soltalio/MainActivity" with ClearTaskFlagSetter applied.
 */
package app.account.session

import android.app.Activity
import app.route.hooks.TaskRouter

class MainActivityLauncher(
    private val activity: Activity,
    private val loginType: Int
) : () -> Unit {

    override fun invoke() {
        TaskRouter.dispatchNavigation(
            activity,
            LoginLaunchSourceSetter(
                loginType
            )
        ) { resultCode, data ->
            if (resultCode == 1000) {
                TaskRouter.navigateActivityWithCallbacks(
                    activity,
                    "/soltalio/MainActivity",
                    ClearTaskFlagSetter
                )
            }
        }
    }
}

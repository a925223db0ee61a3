/*
 * Callable object that routes to the bundled connect.html asset page, passing no login flags.
 */
package app.home.menu

import android.content.Context
import app.route.hooks.TaskRouter

object OpenAutomaticTransferDateAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        TaskRouter.navigateWithContext(context, "file:///android_asset/connect.html")
    }
}

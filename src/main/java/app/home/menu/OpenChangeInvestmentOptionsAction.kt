/*
 * Callable object that routes to the connect.html asset page, passing neither needToLogin nor
 * needBusPwd.
 */
package app.home.menu

import android.content.Context
import app.route.hooks.TaskRouter

object OpenChangeInvestmentOptionsAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        TaskRouter.navigateWithContext(context, "file:///android_asset/connect.html")
    }
}

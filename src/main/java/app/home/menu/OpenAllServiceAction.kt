/*
 * Callable object that passes the context and the all-services route path to TaskRouter.
 */
package app.home.menu

import android.content.Context
import app.route.hooks.TaskRouter

object OpenAllServiceAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        TaskRouter.navigateWithContext(context, "/mine/AllServiceActivity")
    }
}

package app.home.menu

import android.content.Context
import app.route.hooks.TaskRouter

object OpenMyConsultantAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Requires login before routing; needBusPwd is passed as true here.
        TaskRouter.navigateWithContext(context, "/mine/MyConsultantActivity", needToLogin = true, needBusPwd = true)
    }
}

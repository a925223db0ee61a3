package app.home.menu

import android.content.Context

/**
 * The "log in" card of the Mine page; the click action gets its Context when it runs.
 */
class LoginCard(val clickAction: (Context) -> Unit)

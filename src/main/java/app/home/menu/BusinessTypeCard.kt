package app.home.menu

import android.content.Context

/**
 * The "choose a business type" card of the Mine page; the click action gets its Context when it
 * runs.
 */
class BusinessTypeCard(val clickAction: (Context) -> Unit)

package app.ui.empty

import android.view.View

// Default action for empty views: clicking does nothing.
internal object NoOpViewAction : (View) -> Unit {
    /**
     * Empty on purpose: callers can always invoke the action, with no null check needed.
     */
    override fun invoke(view: View) {

    }

}

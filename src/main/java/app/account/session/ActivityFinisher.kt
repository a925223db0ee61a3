/*
 * Finishes the given context when it is an Activity and leaves any other context alone.
 */
package app.account.session

import android.app.Activity
import android.content.Context

class ActivityFinisher(private val context: Context) : () -> Unit {
    override fun invoke() {
        val activity = context as? Activity
        activity?.finish()
    }
}

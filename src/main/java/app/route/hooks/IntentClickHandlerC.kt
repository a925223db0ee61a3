/*
 * Function object taking one Intent; invoke returns Unit without reading it.
 */
package app.route.hooks

import android.content.Intent

internal object IntentClickHandlerC : (Intent) -> Unit {
    override fun invoke(p1: Intent) {
    }
}

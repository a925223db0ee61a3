/*
 * Function object taking an index and an Intent; its body ignores both and returns Unit.
 */
package app.route.hooks

import android.content.Intent

internal object IndexedIntentHandler : (Int, Intent) -> Unit {
    override fun invoke(p1: Int, p2: Intent) {
    }
}

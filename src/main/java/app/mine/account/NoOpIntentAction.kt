/*
 * A callback that takes a request code and an optional intent and ignores both.
 */
package app.mine.account

import android.content.Intent

object NoOpIntentAction : (Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, data: Intent?) {
        // No-op
    }
}

package app.mine.account

import android.content.Intent

/**
 * Class: EmptyIntentHandler
 * Description: Empty intent handler implementation
 */
object EmptyIntentHandler : (Int, Intent?) -> Unit {
    /**
     * Shared no-op that ignores both the request code and the possibly null intent.
     */
    override fun invoke(requestCode: Int, data: Intent?) {
        // No action needed
    }
}

package app.mine.account

import android.content.Intent

/**
 * Class: IntentDataHandler
 * Description: Intent data handler
 */
class IntentDataHandler(private val fragment: MineTabFragment) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        // intent.data may be null and is passed on unchecked.
        fragment.handlePickedUri(intent.data)
    }
}

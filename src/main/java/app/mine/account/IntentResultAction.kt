/*
 * Ignores the intent it receives and opens the camera to capture an avatar.
 */
package app.mine.account

import android.content.Intent

class IntentResultAction(
    private val owner: MineTabFragment
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        owner.openCameraForAvatar()
    }
}

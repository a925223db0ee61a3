package app.mine.account

import android.net.Uri

/**
 * Class: UriSaveAction
 * Description: Shows the URI as avatar
 */
class UriSaveAction(
    private val fragment: MineTabFragment,
    private val uri: Uri
) : () -> Unit {

    override fun invoke() {
        fragment.showAvatar(uri)
    }
}

/*
 * Invoked with a Context when the album choice is tapped: logs, starts the fragment's gallery
 * pick, then dismisses its photo dialog.
 */
package app.mine.account

import android.content.Context
import app.logging.Log2

/**
 * Class: AlbumClickHandler
 * Description: Album photo click handler
 */
class AlbumClickHandler(private val fragment: MineTabFragment) : (Context) -> Unit {

    override fun invoke(context: Context) {
        Log2.verbose("click to choose photo from album")
        fragment.pickImageFromGallery()
        fragment.photoDialog.dialog.dismiss()
    }
}

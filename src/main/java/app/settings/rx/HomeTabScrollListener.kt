/*
 * Logs the top offset of the RecyclerView's first attached child on every scroll, or 0 when no
 * children are attached.
 */
package app.settings.rx

import androidx.recyclerview.widget.RecyclerView
import app.logging.Log2

internal class HomeTabScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val topRowVerticalPosition =
            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
        Log2.log("topRowVerticalPosition = $topRowVerticalPosition")
    }
}

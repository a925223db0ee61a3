/*
 * Switches pull-to-refresh on and off as the position list scrolls. Refresh is enabled only while
 * the first laid-out child's top is at or below the list's top edge.
 */
package k.r.b.e.e.mpf.position.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.client.base.module.mine.R
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionScrollListener(
    private val activity: MpfPositionDetailActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstTop =
            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_mpf_position_detail).isEnabled =
            (firstTop >= 0)
    }
}

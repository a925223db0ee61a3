// View properties of layout mine_activity_mpf_position_detail, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_mpf_position_detail

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A read throws rather than returning null when the id is missing from the searched tree, so
 * callers need no null checks but may read only where this layout is inflated.
 */
val Activity.flel_mpf_position_detail: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_mpf_position_detail)
val Fragment.flel_mpf_position_detail: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_mpf_position_detail)
val View.flel_mpf_position_detail: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_mpf_position_detail)
val Activity.rv_mpf_position_detail: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_mpf_position_detail)
val Fragment.rv_mpf_position_detail: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_mpf_position_detail)
val View.rv_mpf_position_detail: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_mpf_position_detail)
/**
 * Each property looks up its own id on its own. After the layout is inflated again, the next read
 * returns the new view, while references kept from earlier still point at the old one.
 */
val Activity.srl_mpf_position_detail: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_mpf_position_detail)
/**
 * A Fragment read before the view exists, or after onDestroyView, throws IllegalStateException.
 */
val Fragment.srl_mpf_position_detail: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.srl_mpf_position_detail)
val View.srl_mpf_position_detail: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_mpf_position_detail)

// View properties of layout mine_activity_my_consultant, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_my_consultant

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Each view comes in Activity, Fragment and View forms. Pick the form that matches what holds the
 * inflated layout, since each form searches only its own receiver.
 */
val Activity.flel_mine_my_consultant_list: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_mine_my_consultant_list)
val Fragment.flel_mine_my_consultant_list: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_mine_my_consultant_list)
val View.flel_mine_my_consultant_list: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_mine_my_consultant_list)
/**
 * The generic findViewById takes RecyclerView from the property type, and the result is cast on
 * return, so a mismatched view class fails at this read rather than later.
 */
val Activity.rv_mine_my_consultant: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_mine_my_consultant)
val Fragment.rv_mine_my_consultant: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_mine_my_consultant)
val View.rv_mine_my_consultant: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_mine_my_consultant)
/**
 * Each read costs a tree search, so for a swipe-refresh view touched from repeated callbacks,
 * keeping one reference avoids searching again and again.
 */
val Activity.srl_mine_my_consultant: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_mine_my_consultant)
val Fragment.srl_mine_my_consultant: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.srl_mine_my_consultant)
val View.srl_mine_my_consultant: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_mine_my_consultant)

// View properties of layout mine_activity_consultant_policy, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_consultant_policy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Each id has Activity, Fragment and View forms; the Fragment form needs a created view, because
 * requireView() throws IllegalStateException otherwise.
 */
val Activity.failed_loading_empty_layout: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.failed_loading_empty_layout)
val Fragment.failed_loading_empty_layout: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.failed_loading_empty_layout)
val View.failed_loading_empty_layout: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.failed_loading_empty_layout)
/**
 * The swipe-refresh layout, the RecyclerView and the status layout are found separately, and these
 * getters only look them up and tie none of them together.
 */
val Activity.rv_consultant_policy: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_consultant_policy)
val Fragment.rv_consultant_policy: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_consultant_policy)
val View.rv_consultant_policy: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_consultant_policy)
/**
 * Typed as the AndroidX SwipeRefreshLayout; the cast happens on each read, so a layout with
 * another class under this id throws ClassCastException.
 */
val Activity.srl_consultant_policy: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_consultant_policy)
val Fragment.srl_consultant_policy: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.srl_consultant_policy)
val View.srl_consultant_policy: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_consultant_policy)

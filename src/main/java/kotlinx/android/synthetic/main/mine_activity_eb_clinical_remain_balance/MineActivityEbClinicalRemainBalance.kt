// View properties of layout mine_activity_eb_clinical_remain_balance, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_eb_clinical_remain_balance

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Six ids, each with Activity, Fragment and View getters that repeat findViewById on every read;
 * the Fragment ones go through requireView() and throw IllegalStateException if the fragment has
 * no view.
 */
val Activity.flel_eb_clinical_remain_balance: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_clinical_remain_balance)
val Fragment.flel_eb_clinical_remain_balance: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_eb_clinical_remain_balance)
val View.flel_eb_clinical_remain_balance: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_clinical_remain_balance)
/**
 * The list, the swipe-refresh layout and the status layout are separate lookups, and nothing here
 * ties them together.
 */
val Activity.rv_eb_clinical_remain_balance: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_eb_clinical_remain_balance)
val Fragment.rv_eb_clinical_remain_balance: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_eb_clinical_remain_balance)
val View.rv_eb_clinical_remain_balance: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_eb_clinical_remain_balance)
/**
 * Typed as the AndroidX SwipeRefreshLayout, so the layout must declare that class or a subclass
 * under this id, or the read throws ClassCastException.
 */
val Activity.srl_eb_clinical_remain_balance: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_eb_clinical_remain_balance)
val Fragment.srl_eb_clinical_remain_balance: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.srl_eb_clinical_remain_balance)
val View.srl_eb_clinical_remain_balance: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_eb_clinical_remain_balance)
/**
 * The View form suits code that holds an inflated root, since it searches only that view and its
 * descendants.
 */
val Activity.tv_eb_clinical_remain_balance_description: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_clinical_remain_balance_description)
val Fragment.tv_eb_clinical_remain_balance_description: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_eb_clinical_remain_balance_description)
val View.tv_eb_clinical_remain_balance_description: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_clinical_remain_balance_description)
val Activity.tv_eb_member_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_member_name)
val Fragment.tv_eb_member_name: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_eb_member_name)
val View.tv_eb_member_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_member_name)
/**
 * Typed as the base View class, so only generic view calls such as visibility changes are
 * available without a further cast.
 */
val Activity.view_eb_clinical_remain_balance_divider: android.view.View get() = findViewById(com.soltalio.yflink.R.id.view_eb_clinical_remain_balance_divider)
val Fragment.view_eb_clinical_remain_balance_divider: android.view.View get() = requireView().findViewById(com.soltalio.yflink.R.id.view_eb_clinical_remain_balance_divider)
/**
 * This form finds the divider only when the given view is the divider or contains it.
 */
val View.view_eb_clinical_remain_balance_divider: android.view.View get() = findViewById(com.soltalio.yflink.R.id.view_eb_clinical_remain_balance_divider)

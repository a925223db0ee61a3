// View properties of layout mine_fragment_claim_record_list, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_fragment_claim_record_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

val Activity.flel_claim_record: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_claim_record)
/**
 * The Fragment form throws IllegalStateException when read before the view exists or after
 * onDestroyView.
 */
val Fragment.flel_claim_record: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_claim_record)
val View.flel_claim_record: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_claim_record)
/**
 * The Int type argument is erased, so the cast checks only FilterLinearLayout. The value type is
 * not checked at run time, and a filter holding other values would fail only where those values
 * are read as Int.
 */
val Activity.fll_claim_record_filter: com.soltalio.yflink.library.resources.widget.FilterLinearLayout<Int> get() = findViewById(com.soltalio.yflink.R.id.fll_claim_record_filter)
val Fragment.fll_claim_record_filter: com.soltalio.yflink.library.resources.widget.FilterLinearLayout<Int> get() = requireView().findViewById(com.soltalio.yflink.R.id.fll_claim_record_filter)
val View.fll_claim_record_filter: com.soltalio.yflink.library.resources.widget.FilterLinearLayout<Int> get() = findViewById(com.soltalio.yflink.R.id.fll_claim_record_filter)
/**
 * Typed as plain View, so any view class under this id passes the cast, and readers get only View
 * members such as visibility.
 */
val Activity.group_claim_record_description: android.view.View get() = findViewById(com.soltalio.yflink.R.id.group_claim_record_description)
val Fragment.group_claim_record_description: android.view.View get() = requireView().findViewById(com.soltalio.yflink.R.id.group_claim_record_description)
val View.group_claim_record_description: android.view.View get() = findViewById(com.soltalio.yflink.R.id.group_claim_record_description)
/**
 * The View form, read on a row or header view, reaches only that view and its children.
 */
val Activity.rv_claim_record: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_claim_record)
val Fragment.rv_claim_record: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_claim_record)
val View.rv_claim_record: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_claim_record)
/**
 * Like every property here, a read with the id absent from the searched tree throws instead of
 * yielding null.
 */
val Activity.srl_claim_record: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_claim_record)
val Fragment.srl_claim_record: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.srl_claim_record)
val View.srl_claim_record: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(com.soltalio.yflink.R.id.srl_claim_record)

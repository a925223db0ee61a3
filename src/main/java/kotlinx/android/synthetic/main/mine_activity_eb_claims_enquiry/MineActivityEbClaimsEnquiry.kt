// View properties of layout mine_activity_eb_claims_enquiry, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_eb_claims_enquiry

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Both ids are typed only as FrameLayout, so callers get a FrameLayout whatever subclass the
 * layout declares and need their own cast for anything more.
 */
val Activity.rcl_clinical_visit_remaining_balance: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_clinical_visit_remaining_balance)
val Fragment.rcl_clinical_visit_remaining_balance: android.widget.FrameLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.rcl_clinical_visit_remaining_balance)
val View.rcl_clinical_visit_remaining_balance: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_clinical_visit_remaining_balance)
/**
 * Each read repeats findViewById; the Fragment form throws IllegalStateException through
 * requireView() when the fragment has no view, and the View form sees only that view's subtree.
 */
val Activity.rcl_eb_claims_history: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_eb_claims_history)
val Fragment.rcl_eb_claims_history: android.widget.FrameLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.rcl_eb_claims_history)
val View.rcl_eb_claims_history: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_eb_claims_history)

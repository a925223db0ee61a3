// View properties of layout mine_activity_agree_or_reject, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_agree_or_reject

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The View receiver searches only the given view's subtree, so code holding an inflated root can
 * read these without an activity or fragment; the Fragment receiver throws IllegalStateException
 * through requireView() when the fragment has no view.
 */
val Activity.iv_processing_status_icon: android.widget.ImageView get() = findViewById(com.soltalio.yflink.R.id.iv_processing_status_icon)
val Fragment.iv_processing_status_icon: android.widget.ImageView get() = requireView().findViewById(com.soltalio.yflink.R.id.iv_processing_status_icon)
val View.iv_processing_status_icon: android.widget.ImageView get() = findViewById(com.soltalio.yflink.R.id.iv_processing_status_icon)
/**
 * rtv_processing_complete and tv_processing_result_tips also have Fragment getters in the
 * account_fragment_link_company_record_success package, typed RoundTextView and using the account
 * module's R class; here they are TextView with com.soltalio.yflink.R ids, so the import decides
 * both the type and the R class a screen gets.
 */
val Activity.rtv_processing_complete: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_processing_complete)
val Fragment.rtv_processing_complete: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.rtv_processing_complete)
val View.rtv_processing_complete: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_processing_complete)
val Activity.tv_processing_result_tips: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_processing_result_tips)
val Fragment.tv_processing_result_tips: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_processing_result_tips)
val View.tv_processing_result_tips: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_processing_result_tips)
val Activity.tv_processing_status_description: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_processing_status_description)
val Fragment.tv_processing_status_description: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_processing_status_description)
val View.tv_processing_status_description: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_processing_status_description)
/**
 * Every getter repeats its findViewById search on each read; nothing is stored.
 */
val Activity.tv_terms_and_conditions: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_terms_and_conditions)
val Fragment.tv_terms_and_conditions: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_terms_and_conditions)
val View.tv_terms_and_conditions: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_terms_and_conditions)

// View properties of layout middleware_fragment_push_bottom_sheet, as the screens that import them read them.
package kotlinx.android.synthetic.main.middleware_fragment_push_bottom_sheet

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Each id gets three getters: on an Activity it searches the content view, on a Fragment it goes
 * through requireView() and throws when there is no view, and on a View it searches only that view
 * and its descendants.
 */
val Activity.rtv_immediate_treatment: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_immediate_treatment)
val Fragment.rtv_immediate_treatment: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.rtv_immediate_treatment)
val View.rtv_immediate_treatment: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_immediate_treatment)
/**
 * Ids come from com.soltalio.yflink.R, written out in full so no R import is needed.
 */
val Activity.rv_push_bottom_sheet_content: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_push_bottom_sheet_content)
val Fragment.rv_push_bottom_sheet_content: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_push_bottom_sheet_content)
val View.rv_push_bottom_sheet_content: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_push_bottom_sheet_content)

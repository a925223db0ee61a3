// View properties of layout mine_activity_eb_medical_query_search, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_eb_medical_query_search

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The Activity form searches the content set by setContentView, so a read before that call finds
 * nothing and throws.
 */
val Activity.etfv_eb_medical_query_search: android.widget.EditText get() = findViewById(com.soltalio.yflink.R.id.etfv_eb_medical_query_search)
val Fragment.etfv_eb_medical_query_search: android.widget.EditText get() = requireView().findViewById(com.soltalio.yflink.R.id.etfv_eb_medical_query_search)
val View.etfv_eb_medical_query_search: android.widget.EditText get() = findViewById(com.soltalio.yflink.R.id.etfv_eb_medical_query_search)
/**
 * The layout must use FailedLoadingEmptyLayout or a subclass under this id, or every read fails
 * with ClassCastException.
 */
val Activity.flel_eb_medical_query_menu: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_menu)
val Fragment.flel_eb_medical_query_menu: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_menu)
val View.flel_eb_medical_query_menu: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_menu)
/**
 * This id is separate from the one above, and each property is bound to exactly one id, so
 * renaming an id in the XML means renaming the property and every reader of it.
 */
val Activity.flel_eb_medical_query_search: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_search)
val Fragment.flel_eb_medical_query_search: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_search)
val View.flel_eb_medical_query_search: cn.belnorex.ui.core.FailedLoadingEmptyLayout get() = findViewById(com.soltalio.yflink.R.id.flel_eb_medical_query_search)
/**
 * The LinearLayout type is checked at each read, so changing the XML tag to another ViewGroup
 * breaks the readers at run time, not at build time.
 */
val Activity.ll_area_select_content: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.ll_area_select_content)
val Fragment.ll_area_select_content: android.widget.LinearLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.ll_area_select_content)
val View.ll_area_select_content: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.ll_area_select_content)
val Activity.ll_profession_select_content: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.ll_profession_select_content)
val Fragment.ll_profession_select_content: android.widget.LinearLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.ll_profession_select_content)
val View.ll_profession_select_content: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.ll_profession_select_content)
/**
 * Each read repeats a depth-first search from the receiver. In a method that sets the layout
 * manager, adapter and listeners, keep the RecyclerView in a local instead of reading it several
 * times.
 */
val Activity.rv_eb_medical_query_search: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_eb_medical_query_search)
val Fragment.rv_eb_medical_query_search: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(com.soltalio.yflink.R.id.rv_eb_medical_query_search)
val View.rv_eb_medical_query_search: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.soltalio.yflink.R.id.rv_eb_medical_query_search)
val Activity.tv_area_select_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_area_select_name)
val Fragment.tv_area_select_name: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_area_select_name)
/**
 * The View form, read on an item view, searches only within that item, so a view with the same id
 * elsewhere is not reached.
 */
val View.tv_area_select_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_area_select_name)
val Activity.tv_eb_medical_query_search_cancel: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_medical_query_search_cancel)
val Fragment.tv_eb_medical_query_search_cancel: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_eb_medical_query_search_cancel)
val View.tv_eb_medical_query_search_cancel: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_eb_medical_query_search_cancel)
val Activity.tv_profession_select_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_profession_select_name)
/**
 * The Fragment form needs the fragment's view, so reading it from a callback that fires after
 * onDestroyView throws IllegalStateException.
 */
val Fragment.tv_profession_select_name: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_profession_select_name)
val View.tv_profession_select_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_profession_select_name)

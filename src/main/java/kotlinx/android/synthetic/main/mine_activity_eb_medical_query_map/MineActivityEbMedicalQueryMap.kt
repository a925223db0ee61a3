// View properties of layout mine_activity_eb_medical_query_map, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_eb_medical_query_map

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Each getter searches the view tree again on every read and keeps nothing. If the id is not
 * found, the read throws, because findViewById's null meets the non-null property type. A view of
 * another class fails the cast to ImageView.
 */
val Activity.iv_close_icon: android.widget.ImageView get() = findViewById(com.soltalio.yflink.R.id.iv_close_icon)
/**
 * The Fragment form goes through requireView(), so it throws IllegalStateException while the
 * fragment has no view: before onCreateView returns one, or after onDestroyView.
 */
val Fragment.iv_close_icon: android.widget.ImageView get() = requireView().findViewById(com.soltalio.yflink.R.id.iv_close_icon)
/**
 * The View form searches the receiver and its descendants, so it works on any inflated part of
 * this layout, such as a row or a dialog's content view.
 */
val View.iv_close_icon: android.widget.ImageView get() = findViewById(com.soltalio.yflink.R.id.iv_close_icon)
/**
 * Each read returns the MapView already in the tree, so lifecycle calls forwarded to it, as the
 * Maps SDK requires, reach one instance until the layout is inflated again.
 */
val Activity.mv_eb_medical_query_map: com.google.android.gms.maps.MapView get() = findViewById(com.soltalio.yflink.R.id.mv_eb_medical_query_map)
val Fragment.mv_eb_medical_query_map: com.google.android.gms.maps.MapView get() = requireView().findViewById(com.soltalio.yflink.R.id.mv_eb_medical_query_map)
val View.mv_eb_medical_query_map: com.google.android.gms.maps.MapView get() = findViewById(com.soltalio.yflink.R.id.mv_eb_medical_query_map)
/**
 * The id comes from the app's shared R class, so the Activity form returns the first view with
 * that id anywhere in the window, even one from another layout.
 */
val Activity.rcl_marker_info_content: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_marker_info_content)
val Fragment.rcl_marker_info_content: android.widget.FrameLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.rcl_marker_info_content)
val View.rcl_marker_info_content: android.widget.FrameLayout get() = findViewById(com.soltalio.yflink.R.id.rcl_marker_info_content)
val Activity.rll_contact_outpatient_clinic_doctor: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.rll_contact_outpatient_clinic_doctor)
val Fragment.rll_contact_outpatient_clinic_doctor: android.widget.LinearLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.rll_contact_outpatient_clinic_doctor)
val View.rll_contact_outpatient_clinic_doctor: android.widget.LinearLayout get() = findViewById(com.soltalio.yflink.R.id.rll_contact_outpatient_clinic_doctor)
val Activity.rtv_other_map_navigation: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_other_map_navigation)
val Fragment.rtv_other_map_navigation: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.rtv_other_map_navigation)
val View.rtv_other_map_navigation: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_other_map_navigation)
val Activity.rtv_search_in_area: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_search_in_area)
val Fragment.rtv_search_in_area: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.rtv_search_in_area)
val View.rtv_search_in_area: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.rtv_search_in_area)
val Activity.tv_address_value: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_address_value)
val Fragment.tv_address_value: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_address_value)
val View.tv_address_value: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_address_value)
/**
 * A subclass in the layout, such as AppCompatTextView, still passes the TextView cast; only a view
 * outside that hierarchy fails.
 */
val Activity.tv_outpatient_clinic_doctor_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_outpatient_clinic_doctor_name)
val Fragment.tv_outpatient_clinic_doctor_name: android.widget.TextView get() = requireView().findViewById(com.soltalio.yflink.R.id.tv_outpatient_clinic_doctor_name)
val View.tv_outpatient_clinic_doctor_name: android.widget.TextView get() = findViewById(com.soltalio.yflink.R.id.tv_outpatient_clinic_doctor_name)

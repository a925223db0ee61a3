// Views of layout product_fragment_main_tab, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.product_fragment_main_tab

import androidx.fragment.app.Fragment
import com.soltalio.yflink.R

/**
 * Each getter goes through requireView(), so it throws IllegalStateException unless the fragment
 * currently has a view.
 */
val Fragment.flel_product_tab: cn.belnorex.ui.core.FailedLoadingEmptyLayout
    get() = requireView().findViewById(R.id.flel_product_tab)

/**
 * Typed as plain View, so whatever view class carries this id passes the cast.
 */
val Fragment.rrl_search: android.view.View
    get() = requireView().findViewById(R.id.rrl_search)

val Fragment.iv_three_match: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_three_match)

val Fragment.svp_product_content: androidx.viewpager.widget.ViewPager
    get() = requireView().findViewById(R.id.svp_product_content)

/**
 * Looked up apart from the pager, and each read searches again.
 */
val Fragment.tl_indicator: com.google.android.material.tabs.TabLayout
    get() = requireView().findViewById(R.id.tl_indicator)


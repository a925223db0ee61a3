// Views of layout product_fragment_quick_match, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.product_fragment_quick_match

import androidx.fragment.app.Fragment
import com.soltalio.yflink.R

/**
 * Only fragment receivers get these. Reads are valid from when onCreateView returns a view until
 * onDestroyView, and throw outside that span.
 */
val Fragment.product_fle_status: cn.belnorex.ui.core.FailedLoadingEmptyLayout
    get() = requireView().findViewById(R.id.product_fle_status)

val Fragment.product_ll_match: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.product_ll_match)

val Fragment.product_ll_previous: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.product_ll_previous)

/**
 * The three match TextViews have distinct ids. Each read returns whichever view holds its id now,
 * so references kept across a view recreation go stale.
 */
val Fragment.product_tv_match: android.widget.TextView
    get() = requireView().findViewById(R.id.product_tv_match)

val Fragment.product_tv_match_step: android.widget.TextView
    get() = requireView().findViewById(R.id.product_tv_match_step)

val Fragment.product_tv_match_total: android.widget.TextView
    get() = requireView().findViewById(R.id.product_tv_match_total)

val Fragment.product_tv_quick_match: android.widget.TextView
    get() = requireView().findViewById(R.id.product_tv_quick_match)

/**
 * The view under this id must be a NoScrollViewPager or a subclass; a plain ViewPager fails the
 * read with ClassCastException.
 */
val Fragment.product_vp_steps: com.soltalio.yflink.library.resources.widget.NoScrollViewPager
    get() = requireView().findViewById(R.id.product_vp_steps)


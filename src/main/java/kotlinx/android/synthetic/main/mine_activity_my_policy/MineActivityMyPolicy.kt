// View properties of layout mine_activity_my_policy, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_my_policy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The Activity form searches the whole window, while the Fragment form searches only the
 * fragment's own view, so a fragment reading these finds only views inside its layout.
 */
val Activity.mine_tl_indicator: com.google.android.material.tabs.TabLayout get() = findViewById(com.soltalio.yflink.R.id.mine_tl_indicator)
val Fragment.mine_tl_indicator: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.mine_tl_indicator)
val View.mine_tl_indicator: com.google.android.material.tabs.TabLayout get() = findViewById(com.soltalio.yflink.R.id.mine_tl_indicator)
/**
 * Each read returns the current instance, so a pager read after re-inflation is a different object
 * from one stored earlier.
 */
val Activity.mine_vp_content: androidx.viewpager.widget.ViewPager get() = findViewById(com.soltalio.yflink.R.id.mine_vp_content)
val Fragment.mine_vp_content: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(com.soltalio.yflink.R.id.mine_vp_content)
val View.mine_vp_content: androidx.viewpager.widget.ViewPager get() = findViewById(com.soltalio.yflink.R.id.mine_vp_content)

// View properties of layout mine_activity_consultant_service, as the screens that import them read them.
package kotlinx.android.synthetic.main.mine_activity_consultant_service

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The View form searches only within the given view, the Activity form searches the whole content
 * view, and the Fragment form throws IllegalStateException when the fragment has no view.
 */
val Activity.mine_consultant_service_svp: androidx.viewpager.widget.ViewPager get() = findViewById(com.soltalio.yflink.R.id.mine_consultant_service_svp)
val Fragment.mine_consultant_service_svp: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(com.soltalio.yflink.R.id.mine_consultant_service_svp)
val View.mine_consultant_service_svp: androidx.viewpager.widget.ViewPager get() = findViewById(com.soltalio.yflink.R.id.mine_consultant_service_svp)
/**
 * Typed as the Material TabLayout; the pager and the tab layout are found independently, and these
 * getters do not link them.
 */
val Activity.mine_consultant_service_tl: com.google.android.material.tabs.TabLayout get() = findViewById(com.soltalio.yflink.R.id.mine_consultant_service_tl)
val Fragment.mine_consultant_service_tl: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(com.soltalio.yflink.R.id.mine_consultant_service_tl)
val View.mine_consultant_service_tl: com.google.android.material.tabs.TabLayout get() = findViewById(com.soltalio.yflink.R.id.mine_consultant_service_tl)

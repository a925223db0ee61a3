// Views of layout account_activity_country_region, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_activity_country_region

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.WaveSideBar
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import com.soltalio.yflink.module.account.R

/**
 * Each getter searches the activity's content view anew on every read, so these work only after
 * this layout is set as the content view.
 */
val Activity.custom_toolbar: CustomToolbar
    get() = findViewById(R.id.custom_toolbar)

val Activity.rcv_countries_regions: RecyclerView
    get() = findViewById(R.id.rcv_countries_regions)

/**
 * findViewById returns the first match in the view tree, so a second view with this id elsewhere
 * in the content view could be found instead.
 */
val Activity.fle_region_status: FailedLoadingEmptyLayout
    get() = findViewById(R.id.fle_region_status)

val Activity.wsb_alphabets: WaveSideBar
    get() = findViewById(R.id.wsb_alphabets)

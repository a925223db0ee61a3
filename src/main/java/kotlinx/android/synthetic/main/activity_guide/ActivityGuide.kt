// Views of layout activity_guide, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.R

val Activity.vp_guide_container: ViewPager
    get() = findViewById(R.id.vp_guide_container)

val Activity.ll_indicator: LinearLayout
    get() = findViewById(R.id.ll_indicator)

val Activity.rtv_goto_main: RoundTextView
    get() = findViewById(R.id.rtv_goto_main)

/*
 * One activity getter that finds this layout's ViewPager by id on every read.
 */
package kotlinx.android.synthetic.main.middleware_activity_photo_browser

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.soltalio.yflink.module.middleware.R

val Activity.vp_photo_browser: ViewPager get() = findViewById(R.id.vp_photo_browser)

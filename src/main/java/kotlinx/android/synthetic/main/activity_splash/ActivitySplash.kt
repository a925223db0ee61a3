// Views of layout activity_splash, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.soltalio.yflink.R

val Activity.tv_skip: TextView
    get() = findViewById(R.id.tv_skip)

val Activity.iv_adv_image: ImageView
    get() = findViewById(R.id.iv_adv_image)

val Activity.vf_container: ViewFlipper
    get() = findViewById(R.id.vf_container)

package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to pixels of this device, rounded to whole pixels. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

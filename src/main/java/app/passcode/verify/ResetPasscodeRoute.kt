/*
 * Configures the reset-page navigation with custom enter and exit animations taken from the given
 * activity, and lets it bypass routing interceptors.
 */
package app.passcode.verify

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AnimRes
import com.alibaba.android.arouter.facade.Postcard

class ResetPasscodeRoute(private val activity: Activity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withOptionsCompat(
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                AnimRes.resources_anim_slide_in_bottom,
                AnimRes.resources_anim_none_action
            )
        )
        // greenChannel makes ARouter skip its interceptors for this navigation.
        postcard.greenChannel()
    }
}

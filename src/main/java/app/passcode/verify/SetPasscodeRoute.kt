/*
 * Configures the set-passcode navigation with task flags, custom enter and exit animations, and an
 * ARouter interceptor bypass through greenChannel.
 */
package app.passcode.verify

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AnimRes
import com.alibaba.android.arouter.facade.Postcard

class SetPasscodeRoute(private val activity: Activity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        // With SINGLE_TOP and CLEAR_TOP, an existing instance of the page in the task is reused
        // and the activities above it are cleared, instead of a second instance being started.
        postcard.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        postcard.withOptionsCompat(
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                AnimRes.resources_anim_slide_in_bottom,
                AnimRes.resources_anim_none_action
            )
        )
        postcard.greenChannel()
    }
}

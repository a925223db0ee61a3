/*
 * A route hook that makes the next screen slide in from the bottom while the settings screen plays
 * no exit animation.
 */
package app.mine.settings.actions

import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.mine.R
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

class TransitionAnimRouteConfig(private val activity: SettingsActivity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        // The options carry the enter and exit animation pair, using the settings activity as
        // their context.
        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(
            activity,
            R.anim.resources_anim_slide_in_bottom,
            R.anim.resources_anim_none_action
        ))
    }
}

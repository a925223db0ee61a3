/*
 * Route hook used when leaving the modify screen for the reset screen.
 */
package app.account.buspassword.actions

import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class BusPwdModifyAnimRouteAction(private val activity: BusPwdModifyActivity) : (Postcard) -> Unit {
  override fun invoke(postcard: Postcard) {
    // The incoming screen slides up from the bottom and the exit animation is
    // resources_anim_none_action.
    postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, com.soltalio.yflink.module.resources.R.anim.resources_anim_slide_in_bottom,
        com.soltalio.yflink.module.resources.R.anim.resources_anim_none_action))
  }
}

/*
 * Postcard hook that makes a route started from the security password screen use custom transition
 * animations: the incoming screen slides in from the bottom and the outgoing one uses the none
 * animation.
 */
package app.account.buspassword.actions

import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AccountAnimIds
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

class RouteSlideOptionsAction(private val activity: SecurityPasswordManageActivity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, AccountAnimIds.resources_anim_slide_in_bottom, AccountAnimIds.resources_anim_none_action))
    }
}

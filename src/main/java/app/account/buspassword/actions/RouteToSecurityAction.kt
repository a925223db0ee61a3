/*
 * Postcard hook that attaches a bottom slide-in enter animation and the resources_anim_none_action
 * exit animation to an ARouter navigation.
 */
package app.account.buspassword.actions

import androidx.core.app.ActivityOptionsCompat

import app.account.R

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

class RouteToSecurityAction(val activity: SecurityPasswordManageActivity)
    : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        // Uses the same options as RouteWithSlideInAnimation; the activity supplies the context
        // used to build them.
        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.resources_anim_slide_in_bottom, R.anim.resources_anim_none_action))
    }
}

/*
 * Route callback that attaches a custom activity animation to the postcard before navigation. The
 * enter animation is resources_anim_slide_in_bottom and the exit animation is
 * resources_anim_none_action, in that argument order of makeCustomAnimation.
 */
package app.account.buspassword.actions

import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AccountAnimIds
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

/**
 * 路由跳转：设置动画
 * 参数: activity (SecurityPasswordManageActivity)
 */
internal class RouteSlideInOptions(
    private val activity: SecurityPasswordManageActivity
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withOptionsCompat(
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                AccountAnimIds.resources_anim_slide_in_bottom,
                AccountAnimIds.resources_anim_none_action
            )
        )
    }
}

/*
 * Postcard hook that attaches a custom activity animation before the reset-password route starts:
 * the new screen slides in from the bottom, and the old one uses the none-action animation.
 */
package account.buspwdverify.action

import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AccountAnimIds
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class ResetPwdAnimRoute(private val fragment: DigitalPwdVerifyFragment) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withOptionsCompat(
            ActivityOptionsCompat.makeCustomAnimation(
                fragment.context!!,
                AccountAnimIds.resources_anim_slide_in_bottom,
                AccountAnimIds.resources_anim_none_action
            )
        )
    }
}

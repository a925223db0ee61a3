/*
 * Route hook for opening the agreement screen. It attaches the agreement list and a custom enter
 * and exit animation to the outgoing postcard.
 */
package app.account.activity

import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.TCAgreementActivity
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement

class TCAgreementRouteAction(private val agreementList: ArrayList<Agreement>?, private val activity: TCAgreementActivity) : (Postcard) -> Unit {
  override fun invoke(postcard: Postcard) {
    // The list goes in as-is under "user_agreement_model", so a null list is passed on as null.
    postcard.withParcelableArrayList("user_agreement_model", agreementList)
    // The new screen slides in from the bottom while the current one slides out at the top.
    postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity, com.soltalio.yflink.module.resources.R.anim.resources_anim_slide_in_bottom,
        com.soltalio.yflink.module.resources.R.anim.resources_anim_slide_out_top))
  }
}

/*
 * Configures an ARouter Postcard for account binding with the business type, a fixed purpose code
 * of 2, the agreements cached for that type and a slide-in-from-bottom animation.
 */
package app.account.support

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat
import app.account.R.anim as AnimResourceIds
import com.alibaba.android.arouter.facade.Postcard

class BindAccountRouteAction(private val businessType: Int, private val activity: Activity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", businessType)
        postcard.withInt("entry_precautions_purpose", 2)
        postcard.withParcelableArrayList(
            "user_bind_agreement_model",
            BindAgreementCache.loadBindAgreements(
                when (businessType) {
                    1 -> "mpf"
                    2 -> "eb"
                    3 -> "cpf"
                    else -> "common"
                }
            )
        )
        postcard.withOptionsCompat(
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                AnimResourceIds.resources_anim_slide_in_bottom,
                AnimResourceIds.resources_anim_none_action
            )
        )
    }
}

/*
 * Fills the Postcard for a for-result navigation from the precautions screen. It copies the bind
 * business type and the entry purpose from the activity, adds the agreement models given to the
 * constructor as a parcelable list, and attaches custom transition options.
 */
package app.account.activity

import androidx.core.app.ActivityOptionsCompat
import com.soltalio.yflink.module.account.R.anim as AccountAnimIds
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsRouteForResult(private val activity: BindPrecautionsActivity, private val agreementModels: ArrayList<Agreement>) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", activity.bindAccountBusinessType)
                .withInt("entry_precautions_purpose", activity.entryPurpose)
                .withParcelableArrayList("user_bind_agreement_model", agreementModels)
                .withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(activity,
                        AccountAnimIds.resources_anim_slide_in_bottom,
                        AccountAnimIds.resources_anim_slide_out_top))
    }
}

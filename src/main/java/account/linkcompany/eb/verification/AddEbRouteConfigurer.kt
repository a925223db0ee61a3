/*
 * Copies the Bundle stored under the "destination_params" extra of the activity's launching Intent
 * onto an ARouter Postcard. The routed destination then receives those parameters along with the
 * route.
 */
package account.linkcompany.eb.verification

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.eb.AddEbAccountActivity

/**
 * 把 intent 中的 "destination_params" 附加到路由.
 */
class AddEbRouteConfigurer(
    private val activity: AddEbAccountActivity,
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.with(activity.intent.getBundleExtra("destination_params"))
    }
}

/*
 * Fills a router Postcard before navigation. It flags the target with IS_VERIFY_PROCESS set to
 * true, then copies destination_path and destination_params from the Intent that launched the tips
 * screen onto the Postcard; a missing extra is passed on as null.
 */
package app.account.activity

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity

class AutoUnbindRouteForResult(private val activity: AutoUnbindTipsActivity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withBoolean("IS_VERIFY_PROCESS", true)
        postcard.withString("destination_path", activity.intent
            .getStringExtra("destination_path"))
            .withBundle("destination_params", activity.intent
                .getBundleExtra("destination_params"))
    }
}

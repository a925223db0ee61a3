/*
 * Prepares a route postcard from the login activity. It marks the target as not being a verify
 * process and forwards the activity's destination_path and destination_params launch extras.
 */
package app.account.login.eps.callbacks

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.login.LoginActivity

internal class VerifyProcessRouteBinder(private val activity: LoginActivity) : Function1<Postcard, Unit> {
    override fun invoke(postcard: Postcard) {
        // IS_VERIFY_PROCESS is always false here. The two destination extras are copied as
        // DestinationPostcardBinder does, with null where they are missing.
        postcard.withBoolean(
            "IS_VERIFY_PROCESS", false
        )
        postcard.withString(
            "destination_path",
            activity.intent.getStringExtra("destination_path")
        )
        postcard.withBundle(
            "destination_params",
            activity.intent.getBundleExtra("destination_params")
        )
    }

}

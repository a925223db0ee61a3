/*
 * Copies the login activity's launch extras destination_path and destination_params onto an
 * outgoing route postcard, so the next screen receives them.
 */
package app.account.login.eps.callbacks

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.login.LoginActivity

internal class DestinationPostcardBinder(private val activity: LoginActivity) : Function1<Postcard, Unit> {
    /**
     * Missing extras are passed on as null values.
     */
    override fun invoke(postcard: Postcard) {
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

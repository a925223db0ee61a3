/*
 * Copies the destination_params Bundle extra from the activity's launch intent into the ARouter
 * Postcard it is given.
 */
package app.account.cpf.ui

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class RouteForResultInit(private val activity: AddCpfAccountActivity) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        // getBundleExtra returns null when the extra is absent.
        postcard.with(activity.getIntent().getBundleExtra("destination_params"))
    }
}

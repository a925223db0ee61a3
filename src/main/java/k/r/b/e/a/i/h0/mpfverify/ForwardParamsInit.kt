/*
 * ARouter postcard initializer that copies the Bundle stored under the activity intent's
 * "destination_params" extra onto the postcard as extras.
 */
package k.r.b.e.a.i.h0.mpfverify

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity

class ForwardParamsInit(private val activity: AddMpfAccountActivity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.with(activity.intent.getBundleExtra("destination_params"))
    }
}

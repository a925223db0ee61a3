/*
 * Passes the view model's message to the biometrics prompt under the key "BUS_PWD".
 */
package app.account.buspassword.actions

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetPostcardAction(private val activity: BusPwdSetActivity) : (Postcard) -> Unit {
  override fun invoke(postcard: Postcard) {
    postcard.withString("BUS_PWD", activity.viewModel.message)
  }
}

/*
 * Starts the medical-function check only once a member client id is set. A non-empty ebClientId
 * shows a loading dialog whose listener, EbMedicalFuncRequester, sends the request. An empty id
 * only logs a verbose message.
 */
package app.mine.medicalquery.callbacks

import android.content.Context

import app.account.session.CommonDialogs

import app.logging.Log2

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class MedicalFuncCheckHandler(
  private val activity: EbMedicalQueryActivity
) : (Context) -> Unit {
  override fun invoke(context: Context) {
    if (activity.ebClientId.length > 0) {
      val dialog = CommonDialogs.showLoadingWithListener(
        context, listener = EbMedicalFuncRequester(activity, context))
      dialog.show()
    } else {
      Log2.Companion.verbose("the user is not select member clientid, no need to check medical func")
    }
  }
}

/*
 * Reads the bind agreements cached for one account type and hands them to the activity's static
 * onAgreementsLoaded callback.
 */
package app.account.activity

import app.account.support.BindAgreementCache
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class LoadAccountListAction(private val accountType: String, private val activity: BindPrecautionsActivity) : () -> Unit {
  override fun invoke() {
    BindPrecautionsActivity.onAgreementsLoaded(activity, BindAgreementCache.loadBindAgreements(accountType))
  }
}

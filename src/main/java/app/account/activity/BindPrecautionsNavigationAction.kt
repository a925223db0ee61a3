/*
 * Click callback that picks the next account-adding screen from the activity's
 * bindAccountBusinessType and routes there through FeederBindHelper.
 */
package app.account.activity

import android.content.Context
import app.account.bind.FeederBindHelper
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsNavigationAction(private val activity: BindPrecautionsActivity) : (Context) -> Unit {
  override fun invoke(context: Context) {
    // Example: a type of 2 opens AddEbAccountActivity. Any value other than 1, 2 or 3 leaves the
    // user on the current screen.
    when (activity.bindAccountBusinessType) {
      1 -> FeederBindHelper.navigateToPath(activity, "/account/AddMpfAccountActivity")
      2 -> FeederBindHelper.navigateToPath(activity, "/account/AddEbAccountActivity")
      3 -> FeederBindHelper.navigateToPath(activity, "/account/AddCpfAccountActivity")
      else -> {
        // no operation
      }
    }
  }
}

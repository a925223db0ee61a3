/*
 * Error callback for the bind-precautions screen: whatever the throwable is, it calls
 * scheduleShowFailed on the activity's page status layout.
 */
package app.account.activity

import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity
import com.soltalio.yflink.module.resources.R

class BindPrecautionsErrorAction(private val activity: BindPrecautionsActivity) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    activity.findViewById<FailedLoadingEmptyLayout>(R.id.flel_page_status).scheduleShowFailed()
  }
}

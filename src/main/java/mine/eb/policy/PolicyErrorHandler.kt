/*
 * Reacts to a failed policy request on EbMyPolicyActivity: it first stops the screen's
 * pull-to-refresh spinner, then shows a neutral network-retry toast for any error except an
 * ApiException whose code is in a fixed silent set.
 */
package mine.eb.policy

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.resources.drawable3.StringResourceIds
import app.mine.payment.ViewIds
import app.network.response.ApiException
import com.soltalio.yflink.module.mine.controller.eb.mypolicy.EbMyPolicyActivity

class PolicyErrorHandler(private val activity: EbMyPolicyActivity) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        activity.findViewById<SwipeRefreshLayout>(ViewIds.srl_eb_mine_policy).isRefreshing = false
        when (error) {
            is ApiException -> {
                when (error.code) {
                    // Codes listed here end the refresh with no toast;
                    // InsuredApplyFragment.onRefresh keeps its own copy of this list, so a change
                    // here does not reach it.
                    200009, 200010, 200016, 200026, 1891, 1876,
                    200414, 1895, 200415 -> {
                        // these codes show no toast
                    }
                    else -> {
                        AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}

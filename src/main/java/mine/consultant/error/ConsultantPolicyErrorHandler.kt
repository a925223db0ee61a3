/*
 * Handles a failed request for MyConsultantPolicyActivity and is passed where a (Throwable) ->
 * Unit callback is expected. It first stops the activity's pull-to-refresh spinner. It then shows
 * a neutral network-error toast for any throwable, except an ApiException whose code is in the
 * fixed silent list. The activity's layout must contain srl_consultant_policy; otherwise the
 * lookup yields null and setting isRefreshing throws.
 */
package mine.consultant.error

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.mine.payment.ViewIds
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import com.soltalio.yflink.module.mine.controller.myconsultant.MyConsultantPolicyActivity

class ConsultantPolicyErrorHandler(private val policyActivity: MyConsultantPolicyActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val swipeRefreshLayout =
            policyActivity.findViewById<SwipeRefreshLayout>(ViewIds.srl_consultant_policy)
        // The spinner is stopped before the error is classified, so it also stops for the silent
        // codes.
        swipeRefreshLayout.isRefreshing = false

        when (throwable) {
            is ApiException -> throwable.code.let { errorCode ->
                when (errorCode) {
                    200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {
                        // No toast for these error codes
                    }
                    else -> {
                        AppToast.makeNeutral(
                            policyActivity,
                            policyActivity.getString(StringResourceIds.resources_text_network_exception_and_retry)
                        ).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(
                    policyActivity,
                    policyActivity.getString(StringResourceIds.resources_text_network_exception_and_retry)
                ).show()
            }
        }
    }

}

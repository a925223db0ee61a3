/*
 * Handles errors on the clinical remaining-balance screen and can be passed wherever a (Throwable)
 * -> Unit callback is expected. On each call it stops the pull-to-refresh spinner, then decides
 * whether to show a generic "network exception, retry" toast. The toast is skipped only for an
 * ApiException whose code is in a fixed list.
 */
package mine.eb.clinicalremain

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.client.module.feature.mine.R
import app.client.module.feature.middleware.R as MiddlewareR
import app.network.response.ApiException
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClinicalRemainBalanceActivity

class ClinicalRemainErrorHandler(private val activity: EbClinicalRemainBalanceActivity) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The spinner is stopped first and for every error, including the codes that show no
        // toast, so the refresh indicator never stays stuck.
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_eb_clinical_remain_balance)
            .isRefreshing = false
        when (error) {
            is ApiException -> {
                when (error.code) {
                    // For example, an ApiException with code 1891 stops the spinner and shows
                    // nothing. Code 500 falls to the else branch and shows the toast.
                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876,
                    200414,
                    1895,
                    200415 -> {
                        // no toast for these codes
                    }
                    // A null code, any unlisted code and any non-API error all produce the same
                    // toast text.
                    null -> {
                        AppToast.makeNeutral(
                            activity,
                            activity.getString(MiddlewareR.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                    else -> {
                        AppToast.makeNeutral(
                            activity,
                            activity.getString(MiddlewareR.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(
                    activity,
                    activity.getString(MiddlewareR.string.resources_text_network_exception_and_retry)
                ).show()

            }
        }
    }
}

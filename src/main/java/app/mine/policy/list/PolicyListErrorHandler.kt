/*
 * Handles a failed policy list load by first stopping the refresh spinner and then choosing a
 * toast. A non-ApiException, or an ApiException with a null or unlisted code, shows the centered
 * network-retry text.
 */
package app.mine.policy.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources.drawable3.StringResourceIds
import app.divider.AppToast
import app.mine.payment.ViewIds
import app.network.response.ApiException

class PolicyListErrorHandler(private val fragment: PolicyListFragment) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val refreshLayout = fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_policy)
        refreshLayout.setRefreshing(false)
        // The non-null assertion throws if the fragment is no longer attached, just as requireView
        // above does once the view is gone.
        val context = fragment.context!!
        // The listed business error codes show no toast
        val message = if (error is ApiException) {
            when (error.code) {
                null -> context.getString(StringResourceIds.resources_text_network_exception_and_retry)

                200009, 200010, 200016, 200026, 1891, 1876,
                200414, 1895, 200415,
                -> null

                else -> context.getString(StringResourceIds.resources_text_network_exception_and_retry)
            }
        } else {
            context.getString(StringResourceIds.resources_text_network_exception_and_retry)
        }
        // A null message means one of the listed codes, so no toast appears.
        if (message != null) {
            AppToast.showCenter(message, context)
        }
    }
}

/*
 * Handles a failed position-detail load. It first stops the activity's swipe-refresh spinner,
 * looking the layout up by id on each call, and then picks a toast. An ApiException with one of
 * the nine listed codes shows nothing. A null code, any other code, or any other Throwable shows
 * the neutral network-retry toast. The logic matches MpfPositionErrorToastHandler, except that
 * this handler ends the pull-to-refresh instead of dismissing a dialog.
 */
package k.r.b.e.e.mpf.position.detail

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.client.base.module.mine.R
import app.client.base.module.resources.R as ResourcesR
import app.network.response.ApiException
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionLoadErrorHandler(
    private val activity: MpfPositionDetailActivity,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Refreshing is switched off before branching, so the spinner stops even for the silent
        // codes.
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_mpf_position_detail).isRefreshing =
            false
        val context: Context = activity
        when (error) {
            is ApiException -> {
                when (error.code) {
                    // these codes show no toast here
                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876,
                    200414,
                    1895,
                    200415,
                    -> {
                    }
                    // A null code gets the same toast as the else branch.
                    null -> {
                        AppToast.makeNeutral(
                            context,
                            context.getString(ResourcesR.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                    else -> {
                        AppToast.makeNeutral(
                            context,
                            context.getString(ResourcesR.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(
                    context,
                    context.getString(ResourcesR.string.resources_text_network_exception_and_retry)
                ).show()
            }
        }
    }
}

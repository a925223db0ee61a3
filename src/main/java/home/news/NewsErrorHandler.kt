/*
 * Handles errors from loading the news list in SoltaLioNewsActivity, and is passed as a
 * (Throwable) -> Unit callback. Each call stops the news screen's refresh spinner. It then decides
 * whether to show a neutral network-retry toast. ApiExceptions whose code is in either listed set
 * stay silent. Every other error gets the toast, whether it has an unlisted code, no code, or is
 * not an ApiException.
 */
package home.news

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.network.response.ApiException
import app.res.ViewIds
import app.resources.drawable3.StringResourceIds
import com.soltalio.yflink.module.home.controller.yflifenews.SoltaLioNewsActivity

class NewsErrorHandler(val activity: SoltaLioNewsActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // The spinner is cleared before the error is classified, so even silenced codes end the
        // refresh animation.
        val swipeRefreshLayout = activity.findViewById<SwipeRefreshLayout>(ViewIds.srl_home_soltalio_news)
        swipeRefreshLayout.isRefreshing = false

        when (throwable) {
            is ApiException -> {
                when (throwable.code) {
                    // A missing code is handled like an unknown code and gets the retry toast.
                    null -> {
                        AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                    }
                    in listOf(200009, 200010, 200016, 200026, 1891, 1876) -> {
                        // no toast for these codes
                    }
                    in listOf(200414, 1895, 200415) -> {
                        // no toast for these codes
                    }
                    else -> {
                        AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                    }
                }
            }
            else -> AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
        }

    }

}

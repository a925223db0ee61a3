/*
 * Handles errors from loading the insurance lecture list in InsuranceLectureActivity. The class is
 * itself a (Throwable) -> Unit function, so it can be handed to any error callback. Each call
 * first stops the pull-to-refresh spinner. It then shows a neutral retry toast unless the error is
 * an ApiException whose code appears in one of the two silenced lists.
 */
package home.lecture

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.network.response.ApiException
import app.res.ViewIds
import app.resources.drawable3.StringResourceIds
import com.soltalio.yflink.module.home.controller.lecture.InsuranceLectureActivity

class LectureErrorHandler(val activity: InsuranceLectureActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // The spinner is stopped for every error, silenced or not, so the list never stays stuck
        // in the refreshing state.
        val swipeRefreshLayout = activity.findViewById<SwipeRefreshLayout>(ViewIds.srl_home_lecture)
        swipeRefreshLayout.isRefreshing = false

        when (throwable) {
            is ApiException -> {
                when (throwable.code) {
                    // An ApiException with no code gets the same retry toast as the else branch.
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

/*
 * Handles a failed load of the direct-promotion history. It stops the pull-to-refresh spinner,
 * then decides whether to show the generic network-retry toast. API errors whose code is in a
 * fixed list stay silent. Every other failure gets the toast, including an API error without a
 * code.
 */
package app.mine.settings.actions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.mine.payment.ViewIds
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionHistoryActivity

/**
 * 加载直推权益历史失败回调.
 */
class DirectPromotionHistoryErrorAction(
    private val activity: DirectPromotionHistoryActivity,
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val srlDirectPromotionHistory = activity.findViewById<SwipeRefreshLayout>(
            ViewIds.srl_direct_promotion_history,
        )
        // The spinner is cleared before any branch, so it stops even when no toast follows.
        srlDirectPromotionHistory.isRefreshing = false

        val defaultMessage = {
            activity.getString(StringResourceIds.resources_text_network_exception_and_retry)
        }

        if (e is ApiException) {
            val errorCode = e.code
            if (errorCode == null) {
                AppToast.makeNeutral(activity, defaultMessage()).show()
                return
            }
            // Example: code 1891 shows nothing, while code 500 falls through to else and shows the
            // toast.
            when (errorCode) {
                // 这些错误码不弹通用提示
                200009, 200010, 200016, 200026, 1891, 1876,
                200414, 1895, 200415,
                -> {}

                else -> AppToast.makeNeutral(activity, defaultMessage()).show()
            }
            return
        }

        AppToast.makeNeutral(activity, defaultMessage()).show()
    }
}

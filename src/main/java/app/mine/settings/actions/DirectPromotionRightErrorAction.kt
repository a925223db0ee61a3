/*
 * Handles a failed direct-promotion switch. It dismisses the dialog first, then shows the generic
 * network-retry toast unless the failure is an API error whose code is on a fixed silent list. An
 * API error with no code, or any non-API Throwable, still gets the toast.
 */
package app.mine.settings.actions

import app.divider.AppToast
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity

/**
 * 直推权益切换失败回调.
 */
class DirectPromotionRightErrorAction(
    private val dialog: DialogHelper,
    private val activity: DirectPromotionRightActivity,
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()

        // This is a lambda, so the string is looked up only when a toast is shown.
        val defaultMessage = {
            activity.getString(StringResourceIds.resources_text_network_exception_and_retry)
        }

        if (e is ApiException) {
            val errorCode = e.code
            if (errorCode == null) {
                AppToast.makeNeutral(activity, defaultMessage()).show()
                return
            }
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

package app.mine.settings.actions

import app.divider.AppToast
import app.mine.payment.ResourceIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity

/**
 * 直推权益切换成功回调.
 */
private class DirectPromotionRightResultAction(
    private val dialog: DialogHelper,
    private val open: Boolean,
    private val activity: DirectPromotionRightActivity,
) : () -> Unit {

    /**
     * `open` is the same flag given to the change action, so the toast names the state that was
     * requested.
     */
    override fun invoke() {
        dialog.dialog.dismiss()
        if (open) {
            // 开启直推权益成功
            val successMessage = activity.getString(ResourceIds.resources_text_direct_promotion_open)
            AppToast.makeSecondary(activity, successMessage).show()
        } else {
            // 关闭直推权益成功
            val successMessage = activity.getString(ResourceIds.resources_text_direct_promotion_close)
            AppToast.makeSecondary(activity, successMessage).show()
        }
    }
}

package app.mine.settings.actions

import app.divider.AppToast
import app.mine.payment.ResourceIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity

/**
 * 直推权益切换成功回调.
 */
class DirectPromotionRightResultAction(
    private val dialog: DialogHelper,
    private val open: Boolean,
    private val activity: DirectPromotionRightActivity,
) : () -> Unit {

    /**
     * `open` is the same flag given to the change action: the new switch state. The switch on means
     * the user opted out, so the toast names the direct-promotion state that results.
     */
    override fun invoke() {
        dialog.dialog.dismiss()
        // The switch on means opting out (stored as 1), so turning it on closes direct promotion.
        if (!open) {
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

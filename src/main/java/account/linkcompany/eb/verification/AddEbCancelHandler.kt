/*
 * Sends RESULT_CANCELED back to the activity's caller with no result data attached, so that caller
 * receives a null Intent, and then closes the activity.
 */
package account.linkcompany.eb.verification

import android.app.Activity

import com.soltalio.yflink.module.account.controller.linkcompany.eb.AddEbAccountActivity

/**
 * 设置 RESULT_CANCELED 并结束页面.
 */
class AddEbCancelHandler(
    private val activity: AddEbAccountActivity,
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}

/*
 * Sends RESULT_OK back to the activity's caller and closes the activity. The Intent handed to
 * invoke is not attached to the result, so no data goes back.
 */
package account.linkcompany.eb.verification

import android.app.Activity
import android.content.Intent

import com.soltalio.yflink.module.account.controller.linkcompany.eb.AddEbAccountActivity

/**
 * 设置 RESULT_OK 并结束页面.
 */
class AddEbResultHandler(
    private val activity: AddEbAccountActivity,
) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/*
 * Sends the result code and data it receives back to whoever started the hosting activity,
 * unchanged, and then closes that activity.
 */
package account.linkcompany.eb.verification

import android.content.Intent

import com.soltalio.yflink.module.account.controller.linkcompany.eb.AddEbAccountActivity

/**
 * 原样转发结果码和数据并结束页面.
 */
class AddEbActivityResultHandler(
    private val activity: AddEbAccountActivity,
) : (Int, Intent?) -> Unit {
    override fun invoke(resultCode: Int, data: Intent?) {
        activity.setResult(resultCode, data)
        activity.finish()
    }
}

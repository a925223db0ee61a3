/*
 * Shows a re-verification tips dialog as soon as the activity is created and turns the user's
 * choice into this activity's result. Cancel finishes with RESULT_CANCELED. Verify opens business
 * type selection through TaskRouter and passes that screen's outcome back as this activity's
 * result. Every exit goes through finishWithResult, so a result is always set before the activity
 * closes.
 */
package com.soltalio.yflink.module.account.controller

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseActivity
import sdk.app.module.business.account.R
import ui.transition.ActivityTransition
import app.account.session.CommonDialogs
import app.route.hooks.TaskRouter
import app.account.activity.AutoUnbindRouteForResult
import sdk.app.module.common.resources.R as ResourcesR

@Route(path = "/account/AutoUnbindTipsActivity")
class AutoUnbindTipsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_auto_unbind_tips)
        val popupDialog = CommonDialogs.buildTipsDialog(
            this@AutoUnbindTipsActivity,
            getString(ResourcesR.string.resources_text_common_tips),
            getString(ResourcesR.string.resources_text_re_verification),
            getString(ResourcesR.string.resources_text_cancel),
            { _, _ ->
                finishWithResult(RESULT_CANCELED)
            },
            getString(ResourcesR.string.resources_text_to_verify),
            { _, _ ->
                openBusinessTypeSelect()
            }
        )
        // Back presses and taps outside cannot dismiss the dialog, so the user can only leave
        // through one of its two buttons, and each of them sets a result.
        popupDialog.dialog.setCancelable(false)
        val leftTv = popupDialog.findView<TextView>(ResourcesR.id.rtv_left)
        // Recolours only the left (cancel) button. The right one keeps the dialog's default
        // colour.
        leftTv.setTextColor(ContextCompat.getColor(this, ResourcesR.color.resources_color_33))
        popupDialog.show()
    }

    /**
     * Opens business type selection flagged as a re-verification after auto unbind. OK and cancel
     * are passed on as RESULT_OK and RESULT_CANCELED, any other result code unchanged.
     */
    private fun openBusinessTypeSelect() {
        TaskRouter.navigateActivityWithCallbacks(
            this,
            "/account/BusinessTypeSelectActivity"
            , AutoUnbindRouteForResult(this),
            onSuccess = {
                finishWithResult(RESULT_OK)
            },
            onCanceled = {
                finishWithResult(RESULT_CANCELED)
            },
            onDefined = { resultCode, _ ->
                finishWithResult(resultCode)
            }
        )
    }

    private fun finishWithResult(result: Int) {
        // The result has to be set before finish, or the caller would not receive it.
        setResult(result)
        super.finish()
        // Applied after finish, while the activity is closing, so it affects the exit animation.
        ActivityTransition.applyTransition(
            this,
            4
        )
    }
}

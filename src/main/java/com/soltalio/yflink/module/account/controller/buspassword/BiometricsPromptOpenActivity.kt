/*
 * Offers to turn on biometric unlock right after a bus password has been set. Declining returns
 * RESULT_CANCELED. Accepting routes to BiometricsOpenActivity. On success, resultHandler fills the
 * view model with the old password from the intent and the two values returned in the result, then
 * shows the loading dialog. Back is ignored, so one of the two buttons must close the screen.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.divider.TitleMenuItem
import app.platform.mobile.module.account.R
import app.account.buspassword.actions.BiometricsPromptDialogAction
import app.account.login.PasswordUpdateViewModel
import app.route.hooks.TaskRouter
import app.account.session.CommonDialogs
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseActivity
import app.ui.dialog.DialogHelper

@Route(path = "/account/BiometricsPromptOpenActivity")
class BiometricsPromptOpenActivity : BaseActivity() {
    private lateinit var checkLoadingDialog: DialogHelper
    private lateinit var busPwd: String

    val viewModel by lazy { ViewModelProvider(this)[PasswordUpdateViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_biometrics_prompt_open)

        findViewById<CustomToolbar>(R.id.toolbar_biometrics)
            .addMenuItem(TitleMenuItem(this)).tvTitle.setText(R.string.resources_text_set_pwd_success)

        // The dialog is built here but shown only by resultHandler; BiometricsPromptDialogAction
        // handles its negative button.
        checkLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this, negativeListener = BiometricsPromptDialogAction(this))

        findViewById<RoundTextView>(R.id.tv_biometrics_open).setOnClickListener {
            onOpenClick(this, it)
        }
        findViewById<TextView>(R.id.tv_biometrics_not_open).setOnClickListener {
            onNotOpenClick(this, it)
        }

        // A missing extra becomes an empty string, which is later sent as oldPassword.
        busPwd = intent.getStringExtra("BUS_PWD") ?: ""
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    companion object {
        private fun onNotOpenClick(activity: BiometricsPromptOpenActivity, view: View?) {
            activity.apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        private fun onOpenClick(activity: BiometricsPromptOpenActivity, view: View?) {
            activity.let {
                // Cancellation and other result codes do nothing, so this screen stays open with
                // both buttons available.
                TaskRouter.navigateActivityWithCallbacks(
                        activity = it,
                        path = "/account/BiometricsOpenActivity",
                        onSuccess = it.resultHandler,
                        onCanceled = {},
                        onDefined = { _: Int, _: Intent -> })
            }

        }
    }

    /**
     * The property is set when the activity is constructed, but busPwd is read only when the
     * lambda runs after a successful result, by which time onCreate has set it. newPassword and
     * confirmPassword take the two result extras, each empty if absent.
     */
    private val resultHandler: (Intent) -> Unit = { data ->
        viewModel.also { model ->
            model.oldPassword = busPwd
            model.newPassword = data.getStringExtra("RANDOM_BIOMETRICS_PWD") ?: ""
            model.confirmPassword = data.getStringExtra("RANDOM_BIOMETRICS_PWD_ENCRYPT") ?: ""
        }
        checkLoadingDialog.show()
    }
}

/*
 * Runs the screen for changing the bus password, with a secure input whose every change goes to
 * BusPwdModifyInputListener. The complete button compares the typed password with
 * viewModel.newPassword. A mismatch shows a retry or cancel dialog, and a match shows
 * modifyLoadingDialog, which holds ModifyPwdConfirmAction. Back and the close icon both show a
 * give-up dialog built once in onCreate. The public methods, which change the prompt, toggle the
 * button or build error and lock dialogs, are there for the action objects, each of which is
 * constructed with this activity.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.DialogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.client.module.account.R
import app.account.buspassword.actions.BusPwdModifyClearAction
import app.account.buspassword.actions.BusPwdModifyRetryAction
import app.account.buspassword.actions.BusPwdModifyCloseAction
import app.account.buspassword.actions.BusPwdModifyFinishAction
import app.account.buspassword.actions.BusPwdModifyForgotAction
import app.account.buspassword.actions.BusPwdModifyInputListener
import app.account.buspassword.actions.BusPwdModifyResetNavigationAction
import app.account.buspassword.actions.CheckBusPwdModifyAction
import app.account.buspassword.actions.ModifyPwdConfirmAction
import app.account.buspassword.actions.ModifyPwdDismissHandler
import app.account.login.PasswordModifyViewModel
import app.account.session.CommonDialogs
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import com.app.client.module.common.util.SecureUtil
import app.divider.IconMenuItem
import kotlin.math.ceil
import kotlinx.android.synthetic.main.account_activity_bus_pwd_modify.*

@Route(path = "/account/BusPwdModifyActivity")
class BusPwdModifyActivity : ToolbarActivity() {

    // Set in onCreate; back and close both show it, so a back press before onCreate finishes would
    // throw UninitializedPropertyAccessException.
    private lateinit var finishDialog: DialogHelper
    private lateinit var modifyLoadingDialog: DialogHelper
    lateinit var verifyDialog: DialogHelper

    // Lazily fetched and scoped to this activity; newPassword holds the first entry that the
    // confirmation is checked against.
    val viewModel: PasswordModifyViewModel by lazy {
        ViewModelProvider(this).get(PasswordModifyViewModel::class.java)
    }

    override fun finish() {
        super.finish()
        ActivityTransition.applyTransition(this, 4)
    }

    override fun onBackPressed() {
        // Never finishes directly; leaving depends on the give-up dialog.
        finishDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_bus_pwd_modify)

        SecureUtil.secureWindow(window)
        SecureUtil.secureView(et_bus_pwd)
        finishDialog = CommonDialogs.showGiveUpDialog(
            this,
            getString(R.string.resources_text_whether_to_abandon_modify_pwd),
            ModifyPwdDismissHandler(this)
        )
        toolbar_modify_bus_pwd.setBottomLineVisible(false)
        toolbar_modify_bus_pwd.addMenuItem(IconMenuItem(toolbar_modify_bus_pwd.context, 0).apply {
            iconResId = R.drawable.resources_ic_close
            clickListener = View.OnClickListener { view -> onCancelClick(view) }
        })

        // Public so the action objects can reach it, unlike the private modifyLoadingDialog, which
        // only onCompleteClick uses.
        verifyDialog = CommonDialogs.showLoadingDialogWithTips(
            this,
            action = CheckBusPwdModifyAction(this)
        )

        modifyLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            this,
            action = ModifyPwdConfirmAction(this)
        )

        et_bus_pwd.showKeyboard()

        et_bus_pwd.setOnPasswordChangedListener(BusPwdModifyInputListener(this))

        tv_bus_pwd_complete.setOnClickListener { onCompleteClick(it) }
    }

    private fun focusPasswordInput() {
        et_bus_pwd.showKeyboard()
    }

    private fun onCompleteClick(view: View?) {
        // For example, with newPassword "123456" and "123457" typed, the retry dialog opens; its
        // first callback discards newPassword and prompts again, and its second only refocuses
        // after 50 ms and keeps the typed text.
        if (et_bus_pwd.password != viewModel.newPassword) {
            CommonDialogs.showRetryCancelDialog(this,
                { _, _ ->
                    viewModel.newPassword = ""
                    setPromptTitle(getString(R.string.resources_text_input_new_bus_pwd))
                },
                { _, _ ->
                    et_bus_pwd.postDelayed({
                        focusPasswordInput()
                    }, 50)
                }
            ).show()
        } else {
            // Reached only when both entries are equal, so the confirm action never starts on a
            // mismatch.
            modifyLoadingDialog.show()
        }
    }

    private fun onCancelClick(view: View?) {
        finishDialog.show()
    }

    // Clears the field as it changes the title, so each prompt starts empty, and refocuses 50 ms
    // later.
    fun setPromptTitle(s: String?) {
        tv_bus_pwd_modify_title.text = s
        et_bus_pwd.setText("")
        et_bus_pwd.postDelayed({
            focusPasswordInput()
        }, 50)
    }

    // A GONE button is left untouched; when visible or INVISIBLE, each branch sets the enabled
    // state and the matching color, then calls updateBackground.
    fun updateCompleteButton(enable: Boolean) {
        if (tv_bus_pwd_complete.visibility != View.GONE) {
            if (enable) {
                tv_bus_pwd_complete.isEnabled = true
                tv_bus_pwd_complete.delegate.backgroundColor =
                    ContextCompat.getColor(this@BusPwdModifyActivity, R.color.resources_color_052f6d)
                tv_bus_pwd_complete.delegate.updateBackground()
            } else {
                tv_bus_pwd_complete.isEnabled = false
                tv_bus_pwd_complete.delegate.backgroundColor =
                    ContextCompat.getColor(this@BusPwdModifyActivity, R.color.resources_color_4d_052f6d)
                tv_bus_pwd_complete.delegate.updateBackground()
            }
        }
    }


    // Does the same reset as the first callback of the mismatch dialog.
    fun resetForNewPassword() {
        viewModel.newPassword = ""
        setPromptTitle(getString(R.string.resources_text_input_new_bus_pwd))
    }
    // Builds the dialog without showing it, so the caller must call show(); a null count is passed
    // through.
    fun createErrorDialog(resultRemainTimes: String?): DialogHelper {

        return CommonDialogs.showBusPwdErrorDialog(
            context = this,
            remainingTimes = resultRemainTimes,
            resultCallback = BusPwdModifyForgotAction(this),
            retryCallback = BusPwdModifyRetryAction(this),
            restartCallback = BusPwdModifyClearAction(this)
        )
    }

    // unlockTime is divided by 60 and rounded up, so 59 and 60 both give "1" and 61 gives "2";
    // null stays null, and the dialog is returned unshown.
    fun createLockedDialog(
        errorTimes: String?,
        unlockTime: Int?
    ): DialogHelper {
        return CommonDialogs.showBusPwdLimitDialog(
            this,
            errorTimes,
            unlockTime?.let { ceil(it.toDouble() / 60).toInt().toString() },
            BusPwdModifyResetNavigationAction(this@BusPwdModifyActivity),
            BusPwdModifyFinishAction(this),
            BusPwdModifyCloseAction(this)
        )
    }
}

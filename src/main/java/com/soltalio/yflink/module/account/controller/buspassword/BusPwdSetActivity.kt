/*
 * Collects a new transaction password in two passes on one secure grid input. The first press of
 * Next stores the entry in the view model's message and switches the title and hint to a
 * confirmation prompt. The second press compares the new entry with the stored one. On a match,
 * the loading dialog built in onCreate (carrying SetPwdRequestAction) is shown. On a mismatch, a
 * retry/cancel dialog either restarts from the first pass or only clears the field. Back and the
 * toolbar close icon both show the give-up dialog instead of leaving.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.platform.modules.business.account.R
import app.account.buspassword.actions.BusPwdSetFinishAction
import app.account.buspassword.actions.BusPwdSetInputListener
import app.account.buspassword.actions.SetPwdRequestAction
import app.account.login.AccountMessageViewModel
import app.account.session.CommonDialogs
import com.app.client.module.common.util.SecureUtil
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import app.divider.IconMenuItem
import app.ui.dialog.DialogHelper

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import cn.belnorex.ui.core.roundview.RoundTextView

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 设置交易密码页面。
 *
 * 包含输入密码与再次确认密码的交互流程。
 */
@Route(path = "/account/BusPwdSetActivity")
class BusPwdSetActivity : ToolbarActivity() {
    /**
     * Its message holds the first entry; an empty message means the page is still on the first
     * pass, so resetting it to "" restarts the flow.
     */
    val viewModel: AccountMessageViewModel by lazy {
        ViewModelProvider(this)[AccountMessageViewModel::class.java]
    }
    /**
     * Both dialogs are assigned in onCreate, so back presses and Next clicks rely on onCreate
     * having run first.
     */
    private lateinit var loginLoadingDialog: DialogHelper
    private lateinit var finishDialog: DialogHelper

    /**
     * 页面结束时统一应用退出动画。
     */
    override fun finish() {
        super.finish()
        // Runs after super.finish() so every call to finish() leaves with the same exit
        // transition.
        ActivityTransition.applyTransition(this, 4)
    }

    /**
     * Back never finishes directly; the give-up dialog decides, using BusPwdSetFinishAction.
     */
    override fun onBackPressed() {
        finishDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bus_pwd_set)
        // The window and the password view are secured before any input can be typed.
        SecureUtil.secureWindow(window)
        SecureUtil.secureView(findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd))
        finishDialog = CommonDialogs.showGiveUpDialog(
            this,
            getString(R.string.resources_text_whether_to_abandon_set_pwd),
            BusPwdSetFinishAction(this)
        )
        findViewById<CustomToolbar>(R.id.toolbar_set_bus_pwd).apply {
            setBottomLineVisible(false)
            addMenuItem(IconMenuItem(context, 0).apply {
                iconResId = R.drawable.resources_ic_close
                clickListener = View.OnClickListener {
                    onFinishDialogClick(it)
                }
            })
        }
        loginLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this, action = SetPwdRequestAction(this))

        findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setPassword("")
        findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setOnPasswordChangedListener(
            BusPwdSetInputListener(this))
        findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).setOnClickListener {
            onNextClick(it)
        }
    }

    private fun onNextClick(view: View) {
        // First pass: for example, entering 123456 stores "123456", changes the title, and
        // showHint empties the field for the repeat entry.
        if (viewModel.message.isEmpty()) {
            viewModel.message = findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
            findViewById<TextView>(R.id.tv_bus_pwd_title).text = getString(R.string.resources_text_input_again_for_confirm)
            showHint(getString(R.string.resources_text_input_pwd_once_again))
            return
        }

        // Second pass: any difference from the stored entry leaves message unchanged and asks the
        // user what to do.
        if (viewModel.message != findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password) {
            CommonDialogs.showRetryCancelDialog(
                this,
                onRetry = { _, _ ->
                    // 重复密码不一致，要重新设置密码
                    resetPassword()
                },
                onCancel = { _, _ ->
                    // 重复密码不一致，清除已经输入的密码
                    findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).postDelayed({
                        // Cancel keeps the stored first entry and only empties the field after a
                        // 50 ms delay, so the next entry is compared with it again.
                        clearPasswordInput()
                    }, 50)
                }).show()
            return
        }
        // Reached only when both entries are equal; the request itself runs through the dialog's
        // SetPwdRequestAction.
        loginLoadingDialog.show()
    }

    private fun onFinishDialogClick(view: View) {
        finishDialog.show()
    }

    /**
     * 清空当前输入状态。
     */
    fun resetPassword() {
        // Clearing message makes the next Next press take the first-pass branch again.
        viewModel.message = ""
        findViewById<TextView>(R.id.tv_bus_pwd_title).text = getString(R.string.resources_text_set_personal_bus_pwd_first)
        showHint(getString(R.string.resources_text_set_bus_pwd_hint))
    }

    /**
     * 清空密码输入框。
     */
    private fun clearPasswordInput() {
        findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setPassword("")
    }

    /**
     * 显示提示信息。
     *
     * @param hint 要展示的提示内容。
     */
    private fun showHint(hint: String) {
        findViewById<TextView>(R.id.tv_bus_pwd_hint).text = hint
        // The field is cleared at once, then cleared again through setPassword("") 50 ms later,
        // after pending view work has run.
        findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setText("")
        findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).postDelayed({
            clearPasswordInput()
        }, 50)
    }

    /**
     * 同步“下一步”按钮的启用和样式状态。
     *
     * @param isEnable 当前是否允许进入下一步。
     */
    fun updateNextButton(isEnable: Boolean) {
        // The enabled state and background color change together; the disabled state uses a
        // separate color resource.
        if (isEnable) {
            findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).isEnabled = true
            findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.apply {
                backgroundColor = ContextCompat.getColor(this@BusPwdSetActivity, R.color.resources_color_052f6d)
                updateBackground()
            }
        } else {
            findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).isEnabled = false
            findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.apply {
                backgroundColor = ContextCompat.getColor(this@BusPwdSetActivity, R.color.resources_color_4d_052f6d)
                updateBackground()
            }
        }
    }
}

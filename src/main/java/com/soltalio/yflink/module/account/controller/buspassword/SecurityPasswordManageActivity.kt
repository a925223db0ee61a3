/*
 * Builds the security password settings list and rebuilds it on every resume, so the biometric
 * toggle shows the current state after returning from pages opened here. The first two entries are
 * always present: modify, which shows a loading dialog running a security status check around
 * OpenModifyPwdAction, and forgot, which routes to the reset activity. A biometric toggle is
 * appended only when fingerprint hardware is detected. Turning it off asks for confirmation first.
 * Turning it on runs the same status check before opening the biometrics flow, and only if the
 * device can authenticate.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.platform.modules.business.account.R
import app.account.buspassword.actions.BiometricAuthCallback
import app.account.buspassword.actions.ConfirmBiometricsCloseAction
import app.account.buspassword.actions.OpenBiometricsActivityAction
import app.account.buspassword.actions.OpenModifyPwdAction
import app.account.buspassword.actions.RouteSlideOptionsAction
import app.account.buspassword.actions.SecurityStatusCheckAction
import app.biometrics.BiometricHelper
import app.account.session.CommonDialogs
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import mine.settings.items.SettingItem
import mine.settings.items.SettingItemBinder
import mine.settings.items.ToggleItem
import mine.settings.items.ToggleItemBinder
import com.drakeet.multitype.MultiTypeAdapter

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 安全密码管理页面。
 *
 * 展示安全密码修改、找回入口与生物识别开关等设置项，
 * 并在页面恢复时刷新列表。
 */
@Route(path = "/account/SecurityPasswordManageActivity")
class SecurityPasswordManageActivity : ToolbarActivity() {
    /**
     * Registered once in onCreate for SettingItem and ToggleItem, the only two types refreshItems
     * adds.
     */
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_security_password_manage)
        setApplicationToolbar(R.id.mine_toolbar)
        applicationToolbar.titleView.apply {
            setTextColor(ContextCompat.getColor(this@SecurityPasswordManageActivity, R.color.resources_color_33))
            textSize = 16f
            setTypeface(Typeface.DEFAULT_BOLD)
            text = resources.getText(R.string.resources_text_security_password_management)
        }
        multiTypeAdapter = MultiTypeAdapter().apply {
            register(SettingItem::class.java, SettingItemBinder())
            register(ToggleItem::class.java, ToggleItemBinder())
        }
        findViewById<RecyclerView>(R.id.mine_security_password_manage_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = multiTypeAdapter
        }

        // onResume also calls refreshItems, so the list is built twice when the page first
        // appears.
        refreshItems()
    }

    override fun onResume() {
        super.onResume()
        refreshItems()
    }

    /**
     * 刷新列表项。
     * 用新构造的列表整体替换当前数据，保证开关状态与页面最新一致。
     */
    fun refreshItems() {
        // A fresh list is built each call in fixed order: modify, forgot, then the optional
        // toggle.
        val items = mutableListOf<Any>()
        items.add(SettingItem(R.string.resources_text_modify_security_password, arrowVisible = true, clickAction = {
            showSecurityPasswordDialog()
        }))
        items.add(SettingItem(R.string.resources_text_forgot_security_password, arrowVisible = true, clickAction = {
            openResetPassword()
        }))

        // 只有硬件支持指纹时才展示「生物识别」开关。
        val fingerprintAvailable = if (Build.VERSION.SDK_INT >= 23) {
            // FingerprintManagerCompat is only queried on API 23 and above; older devices never
            // show the toggle.
            FingerprintManagerCompat.from(this).isHardwareDetected
        } else {
            false
        }
        if (fingerprintAvailable) {
            // The toggle shows on only when biometrics are enabled and isFingerprintBound is
            // false; for example, enabled with a bound fingerprint shows off.
            val enabled = BiometricHelper.isBiometricsEnabled() && !BiometricHelper.isFingerprintBound(this)
            items.add(ToggleItem(R.string.resources_text_biometrics, enabled, showDescription = false, clickAction = { _, isOn ->
                onBiometricToggle(isOn)
            }))
        }

        // The whole list is replaced, so a full notifyDataSetChanged is used rather than
        // item-level updates.
        multiTypeAdapter.items = items
        multiTypeAdapter.notifyDataSetChanged()
    }

    private fun openResetPassword() {
        // Navigates to the reset page, applying RouteSlideOptionsAction to the navigation.
        TaskRouter.navigateActivityWithCallbacks(
            activity = this,
            path = "/account/BusPwdResetActivity",
            block = RouteSlideOptionsAction(this),
        )
    }

    /**
     * 打开修改安全密码流程。
     */
    private fun showSecurityPasswordDialog() {
        val action = OpenModifyPwdAction(this)
        // SecurityStatusCheckAction receives the modify action; the loading dialog runs the status
        // check, and no separate modify call is made here.
        val dialog = CommonDialogs.showLoadingDialogWithTips(this, action = SecurityStatusCheckAction(action, this))
        dialog.show()
    }

    /**
     * 处理生物识别开关切换。
     *
     * @param isBiometricOn 为 true 时确认关闭生物识别，否则进入开启流程。
     */
    private fun onBiometricToggle(isBiometricOn: Boolean) {
        // isOn is the state passed by the toggle's click action; true leads to the close
        // confirmation.
        if (isBiometricOn) {
            // 确认关闭生物识别
            val confirmAction = ConfirmBiometricsCloseAction(this)
            val dialog = CommonDialogs.buildTipsDialog(
                this,
                getString(app.platform.modules.core.widget.R.string.resources_text_biometrics_close_tip),
                null,
                getString(app.platform.modules.core.widget.R.string.resources_text_give_up),
                okText = getString(app.platform.modules.core.widget.R.string.resources_text_biometrics_close),
                confirmAction = confirmAction,
            )
            // Only the left button's text color is overridden after the dialog is built.
            dialog.findView<TextView>(app.platform.modules.core.widget.R.id.rtv_left).setTextColor(
                ContextCompat.getColor(this, app.platform.modules.core.widget.R.color.resources_color_33)
            )
            dialog.show()
        } else {
            // When canAuthenticate returns false, nothing further happens here and the list is not
            // rebuilt until the next resume.
            if (BiometricHelper.canAuthenticate(this, BiometricAuthCallback(this))) {
                // 开启流程
                val action = OpenBiometricsActivityAction(this)
                val dialog = CommonDialogs.showLoadingDialogWithTips(this, action = SecurityStatusCheckAction(action, this))
                dialog.show()
            }
        }
    }

}

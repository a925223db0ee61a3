/*
 * Builds the settings screen as a list of rows supplied by SettingViewModel, with one click
 * handler for each row. onCreate prepares the list adapter and four dialogs (language, region,
 * clear cache, logout) ahead of time and keeps them in lateinit fields. It then observes
 * settingItems, so each new list replaces the adapter contents. Every onResume asks the view model
 * to rebuild the rows with the handlers. When a direct promotion row exists, it also reloads
 * personal info and refreshes just that row. The handlers only show the prepared dialogs or route
 * to other screens, so they rely on onCreate having run first.
 */
package com.soltalio.yflink.module.mine.controller.settings

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountSessionManager
import app.account.session.ApplyLanguageChange
import app.account.session.CommonDialogs
import app.account.session.InvokeAction
import app.account.session.MacaoRegionClickHandler
import app.account.session.PasscodeManager
import app.account.session.RegionChangeAction
import app.account.session.SwitchToEnglish
import app.account.session.SwitchToHongKong
import app.account.session.SwitchToSimplifiedChinese
import app.account.session.SwitchToTraditionalChinese
import app.dorrato.detail.SettingViewModel
import app.mine.settings.actions.DirectPromotionRouteInit
import app.mine.settings.actions.LogoutAction
import app.mine.settings.actions.SettingTypeDialogAction
import app.mine.settings.actions.SettingsViewModelBindAction
import app.mine.settings.actions.ClearCacheAction
import app.mine.settings.actions.TransitionAnimRouteConfig
import app.route.hooks.TaskRouter
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.ui.dialog.DialogHelper
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.module.mine.R
import io.reactivex.disposables.Disposable
import mine.settings.items.LogoutItem
import mine.settings.items.LogoutItemBinder
import mine.settings.items.SettingItem
import mine.settings.items.SettingItemBinder

@Route(path = "/mine/SettingActivity")
class SettingsActivity : ToolbarActivity() {
    /**
     * Set once in onCreate. Calling show before that throws UninitializedPropertyAccessException.
     */
    private lateinit var regionDialog: DialogHelper
    private lateinit var languageDialog: DialogHelper
    private lateinit var clearCacheDialog: DialogHelper
    /**
     * Internal like viewModel and settingTypeAdapter, so other classes in this module can reach
     * it.
     */
    internal lateinit var logoutDialog: DialogHelper

    internal lateinit var viewModel: SettingViewModel
    /**
     * Holds the SettingItem and LogoutItem rows that come from viewModel.settingItems.
     */
    internal lateinit var settingTypeAdapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_settings)

        // Scoped to this activity, so settingItems and directPromotionItem outlive a configuration
        // change.
        viewModel = ViewModelProviders.of(this@SettingsActivity).get(SettingViewModel::class.java)
        setApplicationToolbar(R.id.mine_toolbar)
        getApplicationToolbar().getTitleView().also { textView ->
            textView.setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.resources_color_33))
            textView.textSize = 16f
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.text = textView.resources.getText(R.string.resources_text_settings)
        }

        settingTypeAdapter = MultiTypeAdapter()
        settingTypeAdapter.register(SettingItem::class.java, SettingItemBinder())
        settingTypeAdapter.register(LogoutItem::class.java, LogoutItemBinder())
        findViewById<RecyclerView>(R.id.mine_setting_rv).layoutManager =
            LinearLayoutManager(this@SettingsActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mine_setting_rv).adapter = settingTypeAdapter


        // Each choose dialog gets its own adapter, with a title row (ValueHolder) above option
        // rows (PopupItemConfig).
        MultiTypeAdapter().let { adapter ->
            adapter.register(ValueHolder::class.java, TitleItemAdapter())
            adapter.register(PopupItemConfig::class.java, OptionItemAdapter())

            // The returned helper is kept in languageDialog and shown later from onLanguageClick.
            CommonDialogs.showChooseDialog(
                this@SettingsActivity,
                adapter
            ).let { dialog ->
                val action = ApplyLanguageChange(dialog, this@SettingsActivity)

                adapter.items =
                    listOf(
                        ValueHolder(R.string.resources_text_language_selection),
                        PopupItemConfig(
                            R.string.resources_text_traditional_chinese,
                            R.color.resources_color_052f6d,
                            clickAction = SwitchToTraditionalChinese(action)
                        ),
                        PopupItemConfig(
                            R.string.resources_text_simplified_chinese,
                            R.color.resources_color_052f6d,
                            clickAction = SwitchToSimplifiedChinese(action)
                        ),
                        PopupItemConfig(
                            R.string.resources_text_english,
                            R.color.resources_color_052f6d,
                            clickAction = SwitchToEnglish(action)
                        )
                    )
                // The items are assigned after the adapter was handed to the dialog, so the list
                // must be told it changed.
                adapter.notifyDataSetChanged()
                languageDialog = dialog
            }
        }

        MultiTypeAdapter().let { adapter ->
            adapter.register(ValueHolder::class.java, TitleItemAdapter())
            adapter.register(PopupItemConfig::class.java, OptionItemAdapter())

            CommonDialogs.showChooseDialog(
                this@SettingsActivity,
                adapter
            ).let { dialog ->
                val action = RegionChangeAction(dialog, this@SettingsActivity)
                // The region list has two options. Macao uses its own MacaoRegionClickHandler,
                // while Hong Kong uses SwitchToHongKong, and both wrap the same
                // RegionChangeAction.
                adapter.items =
                    listOf(
                        ValueHolder(R.string.resources_text_product_region),
                        PopupItemConfig(
                            R.string.resources_text_hong_kong,
                            R.color.resources_color_052f6d,
                            clickAction = SwitchToHongKong(action)
                        ),
                        PopupItemConfig(
                            R.string.resources_text_macao,
                            R.color.resources_color_052f6d,
                            clickAction = MacaoRegionClickHandler(action)
                        )
                    )

                adapter.notifyDataSetChanged()
                regionDialog = dialog
            }
        }

        val clearCacheAction = ClearCacheAction(this@SettingsActivity)
        // A plain two-button dialog, built by hand instead of through CommonDialogs.
        val clearCacheDialog = DialogHelper(
            this@SettingsActivity,
            R.layout.resources_dialog_two_choose,
            0
        )
        clearCacheDialog.setText(R.id.tv_title, getString(R.string.resources_text_clear_the_cache))
        clearCacheDialog.setText(R.id.tv_left_text_choose, getString(R.string.resources_text_cancel))
        clearCacheDialog.setText(R.id.tv_right_text_choose, getString(R.string.resources_text_clear))
        val tvTitle = clearCacheDialog.findView<TextView>(R.id.tv_title)
        val tvLeft = clearCacheDialog.findView<TextView>(R.id.tv_left_text_choose)

        tvTitle.run {
            textSize = 16f
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.resources_color_00))
        }
        tvLeft.run {
            textSize = 16f
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.resources_color_33))
        }
        // Cancel only dismisses. The clear button runs the action without dismissing here.
        clearCacheDialog.setOnClick(R.id.tv_left_text_choose){
            clearCacheDialog.dialog.dismiss()
        }
        clearCacheDialog.setOnClick(R.id.tv_right_text_choose){
            clearCacheAction()
        }
        // The local val shadows the field of the same name, so the qualified this is needed to
        // store it.
        this@SettingsActivity.clearCacheDialog = clearCacheDialog

        // The logout dialog has a single option and no title row, so only PopupItemConfig is
        // registered.
        LogoutAction(this).let { action ->
            MultiTypeAdapter().also { adapter ->
                adapter.register(PopupItemConfig::class.java, OptionItemAdapter())
                adapter.items =
                    listOf(
                        PopupItemConfig(
                            R.string.resources_text_confirm_exit,
                            R.color.resources_color_f7605c,
                            clickAction = InvokeAction(action)
                        )
                    )
            }.also {
                logoutDialog = CommonDialogs.showChooseDialog(
                    this@SettingsActivity,
                    it
                )
            }
        }

        // From here on, every list the view model posts replaces the rows through
        // updateSettingTypes.
        viewModel.settingItems.observe(this@SettingsActivity, this::updateSettingTypes)
    }

    /**
     * Runs on every resume, not only the first. The rows are rebuilt with the seven handlers, in
     * the order buildSettingItems receives them.
     */
    override fun onResume() {
        super.onResume()
        viewModel.buildSettingItems (
            this::onSecurityPswClick,
            this::onLanguageClick,
            this::onRegionClick,
            this::onClearCacheClick,
            this::onDirectPromotionRightClick,
            this::onAboutConnectClick,
            this::onLogoutClick
        )
        // The success block gets an item position and refreshes only that row. The empty error
        // block leaves the row unchanged.
        if (viewModel.directPromotionItem != null) viewModel.loadUserPersonalInfo(
            this@SettingsActivity, successBlock = {
                settingTypeAdapter.notifyItemChanged(it)
            }, errorBlock = {
            }
        )
    }

    /**
     * A null list is ignored, so the rows already shown stay.
     */
    private fun updateSettingTypes(items: List<Any>?) {
        items?.let {
            settingTypeAdapter.items = it
            settingTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Has three outcomes. If the status is unknown (null), it is fetched again and a network error
     * is shown. If true, the screen for managing the password opens. If false, the screen for
     * setting the password opens with a callback.
     */
    internal fun onSecurityPswClick() {
        val hasPasscodeStatus = PasscodeManager.getInstance().busPasswordProvider.isPasswordSet()
        if (hasPasscodeStatus == null) {
            // Status not loaded yet: request it again and tell the user
            addDisposableUntilDestroy(PasscodeManager.getInstance().getVerifyStatusFlow().subscribe())
            CommonDialogs.showNetworkErrorDialog(this@SettingsActivity)
                .show()
        } else {
            if (hasPasscodeStatus) {
                TaskRouter.navigate(this@SettingsActivity, "/account/SecurityPasswordManageActivity", needBind = true)
            } else {
                // SettingsViewModelBindAction receives this activity as the callback for when the
                // set-password screen returns.
                TaskRouter.navigateWithCallback(
                    this@SettingsActivity,
                    "/account/BusPwdSetActivity",
                    TransitionAnimRouteConfig(this),
                    callback = SettingsViewModelBindAction(this)
                )
            }
        }
    }

    internal fun onLanguageClick() {
        languageDialog.show()
    }

    internal fun onRegionClick() {
        regionDialog.show()
    }

    internal fun onClearCacheClick() {
        clearCacheDialog.show()
    }

    /**
     * Does nothing while directPromotionItem is null.
     */
    internal fun onDirectPromotionRightClick() {
        viewModel.directPromotionItem?.let {
            // Any non-empty rightText opens the right screen. An empty one, for example "", runs
            // SettingTypeDialogAction inside a loading dialog instead.
            if (it.rightText.isNotEmpty()){
                TaskRouter.navigate(
                    this@SettingsActivity,
                    "/mine/DirectPromotionRightActivity",
                    DirectPromotionRouteInit,
                    true,
                    true
                )
            }else{
                CommonDialogs.showLoadingDialogWithTips(this@SettingsActivity, "", SettingTypeDialogAction(this@SettingsActivity))
                    .show()
            }
        }
    }

    internal fun onAboutConnectClick() {
        TaskRouter.navigate(this@SettingsActivity, "/mine/AboutConnectActivity")
    }

    internal fun onLogoutClick() {
        logoutDialog.show()
    }

    /**
     * Calls logout() again on every read, since the result is not cached. The !! throws
     * NullPointerException if logout() returns null.
     */
    internal val accountDisposable: Disposable
        get() = AccountSessionManager.getInstance()
            .accountProvider.logout()!!
}

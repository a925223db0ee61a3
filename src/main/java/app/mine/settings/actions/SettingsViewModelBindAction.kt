/*
 * Passes the settings screen's seven click handlers to its view model's item builder as bound
 * method references. The Intent argument is never read. The handlers are matched by position, so
 * their order must follow the parameters of buildSettingItems.
 */
package app.mine.settings.actions

import android.content.Intent
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 将 settings item 点击回调绑定到 viewModel. */
class SettingsViewModelBindAction(private val activity: SettingsActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.viewModel.buildSettingItems(
            activity::onSecurityPswClick,
            activity::onLanguageClick,
            activity::onRegionClick,
            activity::onClearCacheClick,
            activity::onDirectPromotionRightClick,
            activity::onAboutConnectClick,
            activity::onLogoutClick,
        )
    }
}

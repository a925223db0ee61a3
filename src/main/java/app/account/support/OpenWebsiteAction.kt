/*
 * Picks the mpfOfficialWebsite link for the current language tag and region, opens it through
 * TaskRouter and closes the dialog.
 */
package app.account.support

import android.content.Context
import app.account.session.WebLinkRepository
import app.locale.LocaleUtils2
import app.storage2.RegionUtils
import app.ui.dialog.DialogHelper
import app.route.hooks.TaskRouter

class OpenWebsiteAction(private val customDialog: DialogHelper) : (Context) -> Unit {
    override fun invoke(context: Context) {
        var urlAddress: String? =
            WebLinkRepository.getInstance().webLinks?.let {
                WebLinkRepository.getInstance()
                    .pickUrl(it.mpfOfficialWebsite, LocaleUtils2.getWebLinkUrlLanguageTag(), RegionUtils.getRegionName())
            }
        // This is null when the links are not loaded yet or nothing was picked; a load is then
        // started for later calls, and this call passes an empty string.
        if (urlAddress == null) {
            WebLinkRepository.getInstance().loadWebLinks()
            urlAddress = ""
        }
        TaskRouter.openWebUrl(context, urlAddress)
        customDialog.dialog.dismiss()
    }
}

/*
 * Opens the employee-benefits official website URL that WebLinkRepository.pickUrl chooses for the
 * current web-link language tag and region, then dismisses the dialog.
 */
package app.account.support

import android.content.Context
import app.account.session.WebLinkRepository
import app.locale.LocaleUtils2
import app.route.hooks.TaskRouter
import app.storage2.RegionUtils
import app.ui.dialog.DialogHelper

class EbWebsiteAction(
    private val dialog: DialogHelper
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        val webLinks = WebLinkRepository.getInstance()
        // When links are not loaded yet, a load is started and openWebUrl receives an empty string
        // instead of a URL.
        val webUrl = webLinks.webLinks?.let { links ->
            val language = LocaleUtils2.getWebLinkUrlLanguageTag()
            webLinks.pickUrl(links.ebOfficialWebsite, language, RegionUtils.getRegionName())
        } ?: run {
            webLinks.loadWebLinks()
            ""
        }
        TaskRouter.openWebUrl(it, webUrl)
        dialog.dialog.dismiss()
    }
}

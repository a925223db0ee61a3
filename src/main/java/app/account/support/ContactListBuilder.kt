/*
 * Appends the rows of a contact popup to a caller-supplied list: a title, two dial rows and,
 * optionally, a customer-assistant row. Each row's click action does its work and then dismisses
 * the given dialog. The assistant link and its tip come from WebLinkRepository, chosen by web-link
 * language tag and region name. If the links are not loaded yet, a load is started and the
 * assistant row is left out of this build.
 */
package app.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account.session.WebLinkRepository
import app.locale.LocaleUtils2
import app.resources.drawable.R.color as ColorRes
import app.resources.drawable.R
import app.route.hooks.TaskRouter
import app.storage2.RegionUtils
import app.ui.dialog.DialogHelper
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder

object ContactListBuilder {

    /**
     * Entries are only appended, so anything already in items stays ahead of the title, and the
     * list mixes ValueHolder and PopupItemConfig entries.
     */
    fun buildContactList(
        items: MutableList<Any>,
        context: Context,
        dialog: DialogHelper,
        withCustomerAssistant: Boolean
    ) {
        items.add(ValueHolder(R.string.resources_text_contact_us))
        items.add(
            PopupItemConfig(
                textResId = R.string.resources_text_hong_kong_phone,
                textColorRes = ColorRes.resources_color_052f6d,
                clickAction = {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data =
                        Uri.parse("tel:+" + context.getString(R.string.resources_text_link_company_record_contact_phone_one))
                    context.startActivity(intent)
                    dialog.dialog.dismiss()
                }
            )
        )
        items.add(
            PopupItemConfig(
                textResId = R.string.resources_text_macao_phone,
                textColorRes = ColorRes.resources_color_052f6d,
                clickAction = {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data =
                        Uri.parse("tel:+" + context.getString(R.string.resources_text_link_company_record_contact_phone_two))
                    context.startActivity(intent)
                    dialog.dialog.dismiss()
                }
            )
        )
        if (withCustomerAssistant) {
            val webLinks = WebLinkRepository.getInstance()
            // With no links loaded, the URL is empty and loadWebLinks is started, so the assistant
            // row can only appear on a later call, after the links exist.
            val webUrl = webLinks.webLinks?.let { links ->
                val language = LocaleUtils2.getWebLinkUrlLanguageTag()
                webLinks.pickUrl(links.custAssistant, language, RegionUtils.getRegionName())
            } ?: run {
                webLinks.loadWebLinks()
                ""
            }
            // The tip is picked by region, then language: "Hong-Kong" with "sc" gives hkscTitle,
            // "en" gives hkenTitle and anything else gives hktcTitle. Other regions use the mo
            // titles in the same way, and missing links or a missing custAssistant give "".
            val tip = (WebLinkRepository.getInstance().webLinks?.custAssistant?.let { customerAssistant ->
                val language = LocaleUtils2.getWebLinkUrlLanguageTag()
                when (RegionUtils.getRegionName()) {
                    "Hong-Kong" -> when (language) {
                        "sc" -> customerAssistant.hkscTitle
                        "en" -> customerAssistant.hkenTitle
                        else -> customerAssistant.hktcTitle
                    }
                    else -> when (language) {
                        "sc" -> customerAssistant.moscTitle
                        "en" -> customerAssistant.moenTitle
                        else -> customerAssistant.motcTitle
                    }
                }
            } ?: "")
            // An empty URL drops the row entirely, even if a tip was found.
            if (webUrl.isNotEmpty()) {
                items.add(
                    PopupItemConfig(
                        textResId = R.string.resources_text_customer_assistant,
                        textColorRes = ColorRes.resources_color_052f6d,
                        clickAction = {
                            // URLs with {0}/{1} placeholders go through the web dispatch page
                            if (
                                webUrl.contains("{1}")
                                ||
                                webUrl.contains("{0}")
                            ) {
                                // The URL is passed with its placeholders unfilled;
                                // WebUrlRouteAction puts it under "web.url" with METHOD_IS_GET set
                                // to false.
                                TaskRouter.navigateWithContext(
                                    it,
                                    "/middleware/MassMutualWebDispatchActivity",
                                    WebUrlRouteAction(webUrl)
                                )
                            } else {
                                TaskRouter.openWebUrl(it, webUrl)
                            }
                            dialog.dialog.dismiss()
                        },
                        tip = tip
                    )
                )
            }
        }
    }
}

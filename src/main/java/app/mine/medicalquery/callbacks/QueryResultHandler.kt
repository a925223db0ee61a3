/*
 * Handles the web link group returned for the medical query screen. It closes the loading dialog,
 * stores the links on the activity, picks one URL for the activity's current facility type and
 * routes to the HTML/PDF page. Each facility type reads its own list (doctorList, labList or
 * hospitalList) and passes a different route block to fill the route's extras. The language tag
 * and whether the region name equals "Hong-Kong" choose one of six URL fields.
 */
package app.mine.medicalquery.callbacks

import app.storage2.RegionUtils
import app.policy.medical.MedicalFacilityType
import app.policy.medical.WebLinkGroup
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity
import app.ui.dialog.DialogHelper
import app.locale.LocaleUtils2

internal class QueryResultHandler(

    private val loadingHolder: DialogHelper,

    private val activity: EbMedicalQueryActivity,

    ) : (WebLinkGroup) -> Unit {

    override fun invoke(urls: WebLinkGroup) {
        // The dialog is dismissed first, so it closes even when no route follows because the type
        // is null or the URL is empty.
        loadingHolder.dialog.dismiss()
        // The branches below read activity.linkUrls, so storing first makes them use the links
        // just received.
        activity.linkUrls = urls
        // crtUrl stays null when the chosen list is null, because run is not called on a null
        // receiver.
        var crtUrl:String ? = null
        var selUrl = ""
        // The link is picked by language tag and region (Hong Kong or else Macau)
        when (activity.optionalType) {
            MedicalFacilityType.MedicalClinic -> {
                activity.linkUrls?.doctorList?.run {
                    crtUrl = when (LocaleUtils2.getWebLinkUrlLanguageTag()) {
                        "sc" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkscUrl else moscUrl }
                        "en" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkenUrl else moenUrl }
                        else -> { if (RegionUtils.getRegionName() == "Hong-Kong") hktcUrl else motcUrl }
                    }
                }
                if (crtUrl != null) {
                    selUrl = crtUrl!!
                }
                // A null or empty URL skips routing, so the screen stays where it is with no
                // message.
                if (selUrl.isNotEmpty()) TaskRouter.routeTo("/middleware/HtmlPdfParseActivity", MedicalResourceRouteBuilder( activity,selUrl))
            }
            MedicalFacilityType.Clinic -> {
                activity.linkUrls?.labList?.run {
                    crtUrl = when (LocaleUtils2.getWebLinkUrlLanguageTag()) {
                        "sc" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkscUrl else moscUrl }
                        "en" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkenUrl else moenUrl }
                        else -> { if (RegionUtils.getRegionName() == "Hong-Kong") hktcUrl else motcUrl }
                    }
                }
                if (crtUrl != null) {
                    selUrl = crtUrl!!
                }
                if (selUrl.isNotEmpty()) TaskRouter.routeTo("/middleware/HtmlPdfParseActivity", MedicalResourceRouteBuilderAlt( activity,selUrl))
            }
            MedicalFacilityType.Hospital -> {
                activity.linkUrls?.hospitalList?.run {
                    crtUrl = when (LocaleUtils2.getWebLinkUrlLanguageTag()) {
                        "sc" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkscUrl else moscUrl }
                        "en" -> { if (RegionUtils.getRegionName() == "Hong-Kong") hkenUrl else moenUrl }
                        else -> { if (RegionUtils.getRegionName() == "Hong-Kong") hktcUrl else motcUrl }
                    }
                }
                if (crtUrl != null) {
                    selUrl = crtUrl!!
                }
                if (selUrl.isNotEmpty()) TaskRouter.routeTo("/middleware/HtmlPdfParseActivity", WebPageRouteBlock( activity,selUrl))
            }
            // With no facility type, only the dismissal and the stored links take effect.
            null -> {}
        }
    }

}

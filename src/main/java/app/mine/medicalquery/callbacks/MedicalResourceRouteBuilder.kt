/*
 * Fills an ARouter Postcard for the medical-resource web page. The title comes from the activity's
 * string resource, the url is the one given at construction, and show_share_button is 0.
 */
package app.mine.medicalquery.callbacks

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

import app.resources.drawable3.StringResourceIds

internal class MedicalResourceRouteBuilder(
    private val activity: EbMedicalQueryActivity,
    private val url: String
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        val title = activity.getString(StringResourceIds.resources_text_medical_resource_query)
        postcard.withString("title", title).withString("url", url).withInt("show_share_button", 0)
    }
}

/*
 * Fills the route's Postcard for the hospital list page with the medical resource query title, the
 * chosen URL and show_share_button set to 0.
 */
package app.mine.medicalquery.callbacks

import app.client.base.feature.mine.R
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class WebPageRouteBlock(

    private val activity: EbMedicalQueryActivity,

    private val url: String,

    ) : ( Postcard) -> Unit {
    override fun invoke(postcard : Postcard) {
        postcard.withString("title", activity.getString(R.string.resources_text_medical_resource_query))
            .withString("url",url)
            .withInt("show_share_button",0)

    }
}

/*
 * Fills a route Postcard for the supplementary questionnaire PDF. It sets pdf_name from a string
 * resource, pdf_url from the record's pdfUrl, and show_share_button to false.
 */
package app.consultant.detail.actions

import com.alibaba.android.arouter.facade.Postcard
import app.consultant.detail.PaymentRecord
import app.mine.payment.ResourceIds
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class QuestionnaireRouteAction(
    private val activity: DorraToDetailActivity,
    private val serviceItem: PaymentRecord
) :
    (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withString(
            "pdf_name",
            activity.getString(ResourceIds.resources_text_supplementary_questionnaire_g03)
        )
        postcard.withString("pdf_url", serviceItem.pdfUrl)
        postcard.withBoolean("show_share_button", false)
    }
}

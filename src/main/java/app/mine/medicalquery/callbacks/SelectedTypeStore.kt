/*
 * Stores the received WebLinkGroup as the activity's linkUrls, replacing any earlier value;
 * nothing is redrawn here.
 */
package app.mine.medicalquery.callbacks

import app.policy.medical.WebLinkGroup

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class SelectedTypeStore(
    private val activity: EbMedicalQueryActivity
) : (WebLinkGroup) -> Unit {
    override fun invoke(value: WebLinkGroup) {
        activity.linkUrls = value
    }
}

package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

/**
 * Retry callback for the list screen; it delegates to the activity's static retry.
 */
internal class MedicalListRetryAction(
    private val activity: EbMedicalQueryListActivity
) : () -> Unit {
    override fun invoke() {
        EbMedicalQueryListActivity.retry(activity)
    }
}

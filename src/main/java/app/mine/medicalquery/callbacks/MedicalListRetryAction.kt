package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

/**
 * Retry callback for the list screen; it requests the activity's next page again.
 */
internal class MedicalListRetryAction(
    private val activity: EbMedicalQueryListActivity
) : () -> Unit {
    override fun invoke() {
        activity.loadDoctors()
    }
}

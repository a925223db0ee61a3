package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

/**
 * Reload callback for the list screen; it runs the activity's search again.
 */
internal class MedicalListReloadAction(
    private val activity: EbMedicalQueryListActivity
) : () -> Unit {
    override fun invoke() {
        activity.searchDoctors()
    }
}

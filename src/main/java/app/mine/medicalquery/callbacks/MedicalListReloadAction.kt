package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

/**
 * Reload callback for the list screen; it delegates to the activity's static reload.
 */
internal class MedicalListReloadAction(
    private val activity: EbMedicalQueryListActivity
) : () -> Unit {
    override fun invoke() {
        EbMedicalQueryListActivity.reload(activity)
    }
}

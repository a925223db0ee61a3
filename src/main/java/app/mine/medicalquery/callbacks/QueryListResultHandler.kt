package app.mine.medicalquery.callbacks

import app.policy.medical.AreaSelectionParcel
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

internal class QueryListResultHandler(

    private val activity: EbMedicalQueryListActivity,

    ) : (AreaSelectionParcel) -> Unit {

    /**
     * The area is applied before searchDoctors, so the reload uses the newly picked area.
     */
    override fun invoke(area : AreaSelectionParcel) {
        activity.onAreaPicked(area)
        activity.searchDoctors()
    }

}

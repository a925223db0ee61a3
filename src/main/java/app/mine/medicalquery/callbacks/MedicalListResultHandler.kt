package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

import java.util.ArrayList

internal class MedicalListResultHandler(
    private val activity: EbMedicalQueryListActivity
) : (ArrayList<*>) -> Unit {
    /**
     * Results are stored before loadItems runs, so the list draws from the new data.
     */
    override fun invoke(value: ArrayList<*>) {
        EbMedicalQueryListActivity.setResults(activity, value)
        activity.loadItems()
    }
}

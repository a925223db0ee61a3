/*
 * Receives the professions picked on the list screen, hands them to the activity, then reruns its
 * doctor search. The cast checks only for an ArrayList and assumes ProfessionOption elements.
 */
package app.mine.medicalquery.callbacks

import app.policy.medical.ProfessionOption
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity

import java.util.ArrayList

internal class MedicalListResultHandler(
    private val activity: EbMedicalQueryListActivity
) : (ArrayList<*>) -> Unit {
    /**
     * Results are stored before loadItems runs, so the search uses them.
     */
    override fun invoke(value: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        activity.onProfessionsPicked(value as ArrayList<ProfessionOption>)
        activity.searchDoctors()
    }
}

/*
 * Stores the professions picked on the search screen, then reruns the doctor search. The cast
 * checks only for an ArrayList, not for its element types.
 */
package app.mine.medicalquery.callbacks

import app.policy.medical.ProfessionOption
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQuerySearchActivity

import java.util.ArrayList

internal class SearchListResultHandler(
    private val activity: EbMedicalQuerySearchActivity
) : (ArrayList<*>) -> Unit {
    override fun invoke(value: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        activity.setSelectedProfessions(value as ArrayList<ProfessionOption>)
        activity.searchDoctors()
    }
}

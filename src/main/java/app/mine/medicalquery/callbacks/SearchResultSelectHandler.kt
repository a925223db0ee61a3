/*
 * Stores the chosen area parcel on the search activity, then reruns the doctor search so that the
 * search runs with that area.
 */
package app.mine.medicalquery.callbacks

import app.policy.medical.AreaSelectionParcel

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQuerySearchActivity

internal class SearchResultSelectHandler(
    private val activity: EbMedicalQuerySearchActivity
) : (AreaSelectionParcel) -> Unit {
    override fun invoke(value: AreaSelectionParcel) {
        activity.setSelectedArea(value)
        activity.searchDoctors()
    }
}

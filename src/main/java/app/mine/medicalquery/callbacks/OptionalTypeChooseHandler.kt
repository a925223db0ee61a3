/*
 * Runs when a facility-type row is clicked in the EbFuncListBuilder popup. It stores the type
 * through onTypeSelected, redraws the whole list, then refreshes the next button.
 */
package app.mine.medicalquery.callbacks

import app.policy.medical.MedicalFacilityType

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class OptionalTypeChooseHandler(
    private val activity: EbMedicalQueryActivity
) : (MedicalFacilityType) -> Unit {
    override fun invoke(value: MedicalFacilityType) {
        EbMedicalQueryActivity.onTypeSelected(activity, value)
        activity.multiTypeAdapter.notifyDataSetChanged()
        EbMedicalQueryActivity.updateNextButton(activity)
    }
}

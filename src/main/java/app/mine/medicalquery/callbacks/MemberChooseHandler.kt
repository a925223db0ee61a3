/*
 * Applies a member picked in the wheel picker to the query screen. A null pick or the already
 * selected index returns at once, so picking the same member again keeps the current type.
 * Otherwise it stores the index and client id and sets memberSelected. It recolours the entrance
 * row and shows the name, clears the type with onTypeSelected(null), then redraws the list and the
 * next button.
 */
package app.mine.medicalquery.callbacks

import androidx.core.content.ContextCompat

import app.mine.payment.ColorIds
import app.policy.medical.QueryEntranceItem
import app.policy.medical.MemberSummary

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class MemberChooseHandler(
    private val activity: EbMedicalQueryActivity
) : (MemberSummary?) -> Unit {
    override fun invoke(value: MemberSummary?) {
        if (value == null) {
            return
        }
        val index = value.memberIndex
        if (index == activity.selectedIndex) {
            return
        }
        activity.selectedIndex = index
        activity.ebClientId = value.clientId
        activity.memberSelected = true
        val model: QueryEntranceItem = activity.memberChooseModel
        model.queryEntranceValueColor = ContextCompat.getColor(activity, ColorIds.resources_color_33)
        model.queryEntranceValue = value.name
        EbMedicalQueryActivity.onTypeSelected(activity, null)
        activity.multiTypeAdapter.notifyDataSetChanged()
        EbMedicalQueryActivity.updateNextButton(activity)
    }
}

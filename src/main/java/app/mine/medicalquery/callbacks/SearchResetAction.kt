/*
 * Calls onAreaClearedAction, sets resetRequested, then empties the search field. It matches
 * SearchClearAction except for its first step, which resets the area rather than the professions.
 */
package app.mine.medicalquery.callbacks

import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQuerySearchActivity

import app.mine.payment.ViewIds

internal class SearchResetAction(
    private val activity: EbMedicalQuerySearchActivity
) : () -> Unit {
    override fun invoke() {
        activity.onAreaClearedAction()
        activity.resetRequested = true
        val searchView = activity.findViewById<EditTextFieldView>(ViewIds.etfv_eb_medical_query_search)
        searchView.setText("")
    }
}

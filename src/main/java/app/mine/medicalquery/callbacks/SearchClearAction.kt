/*
 * Clears the search screen's profession selection, sets resetRequested and empties the search
 * field. The flag is set before the field is emptied. SearchResetAction does the same steps for
 * the area instead.
 */
package app.mine.medicalquery.callbacks

import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQuerySearchActivity

import app.mine.payment.ViewIds

internal class SearchClearAction(
    private val activity: EbMedicalQuerySearchActivity
) : () -> Unit {
    override fun invoke() {
        activity.resetProfessionSelectionState()
        activity.resetRequested = true
        val searchView = activity.findViewById<EditTextFieldView>(ViewIds.etfv_eb_medical_query_search)
        searchView.setText("")
    }
}

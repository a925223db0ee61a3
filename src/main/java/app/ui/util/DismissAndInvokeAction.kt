/*
 * Click handler that ignores its Context, dismisses the wrapped dialog and then passes the stored
 * facility type to the action.
 */
package app.ui.util

import android.content.Context
import app.policy.medical.MedicalFacilityType
import app.ui.dialog.DialogHelper

class DismissAndInvokeAction(private val dialog: DialogHelper, private val action: (MedicalFacilityType) -> Unit, private val item: MedicalFacilityType) : (Context) -> Unit {

    override fun invoke(it: Context) {
        dialog.dialog.dismiss()
        action(item)
    }
}

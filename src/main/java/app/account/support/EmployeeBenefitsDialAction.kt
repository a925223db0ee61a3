/*
 * Opens the dialer with "+" plus the employee-benefits hotline string filled in, then dismisses
 * the dialog. The constructor's context is used, and the context passed to invoke is ignored.
 */
package app.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resources.drawable.R
import app.ui.dialog.DialogHelper

class EmployeeBenefitsDialAction(
    private val context: Context,
    private val dialog: DialogHelper
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data =
            Uri.parse("tel:+${context.getString(R.string.resources_text_employee_benefits_hot_line_value)}")
        context.startActivity(intent)
        dialog.dialog.dismiss()
    }
}

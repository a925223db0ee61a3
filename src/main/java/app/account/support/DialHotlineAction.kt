/*
 * Opens the phone dialer with the hotline number from string resources, prefixed with "tel:+", and
 * then closes the dialog.
 */
package app.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resources.drawable.StringResources
import app.ui.dialog.DialogHelper

class DialHotlineAction(private val context: Context, private val customDialog: DialogHelper) : (Context) -> Unit {
    override fun invoke(it: Context) {
        context.startActivity(Intent(Intent.ACTION_DIAL) .apply {
            this.data = Uri.parse("tel:+${context.getString(StringResources.resources_text_strong_fund_enquiry_hot_line_value)}")
        })
        // Runs only after startActivity returns; if no app handles ACTION_DIAL, startActivity
        // throws and the dialog stays open.
        customDialog.dialog.dismiss()
    }
}

/*
 * Opens an email composer through ACTION_SENDTO with a fixed mailto address, then dismisses the
 * dialog.
 */
package app.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.dialog.DialogHelper

class SendEmailAction(private val context: Context, private val customDialog: DialogHelper) : (Context) ->
Unit {
    override fun invoke(it: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:enquiry@insurer.example")
        })
        // Not reached if no app handles mailto, because startActivity throws first.
        customDialog.dialog.dismiss()
    }
}

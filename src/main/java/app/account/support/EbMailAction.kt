/*
 * Opens an email composer addressed to a fixed benefits mailbox through ACTION_SENDTO with a
 * mailto URI, then dismisses the dialog; the context passed to invoke is unused.
 */
package app.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.dialog.DialogHelper

class EbMailAction(
    private val context: Context,
    private val dialog: DialogHelper
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        val mailTo = "mailto:benefits-info@company.example"
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(mailTo)
        context.startActivity(emailIntent)
        dialog.dialog.dismiss()
    }
}

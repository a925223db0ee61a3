/*
 * Error callback for the bind request started in CpfHolderNextAction: it closes the progress
 * dialog and leaves the message to FeederBindHelper.showBindError.
 */
package app.account.cpf.ui

import app.account.bind.FeederBindHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderErrorHandler(private val dialog: DialogHelper,private val fragment: CpfHolderInfoFragment) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        FeederBindHelper.showBindError(context, e)
    }
}

/*
 * Runs as the success callback that ShowVerifyDialog passes to sendSmsCode: it closes the progress
 * dialog and reopens the keyboard on the verification code input of the phone verification screen.
 */
package app.account.cpf.ui

import android.view.View
import app.android.VerificationCodeHelper
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

internal class ClearVerificationCodes(private val dialog: DialogHelper,private val fragment: CpfPhoneVerificationFragment) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        // requireView throws if the fragment has no view, so this must run while the screen is
        // still shown.
        val requireView: View = fragment.requireView()
        val codesViewId: Int = ViewIds.vcv_codes
        val vcInputCode: VerificationCodeView = (requireView.findViewById<VerificationCodeView>(codesViewId))
        VerificationCodeHelper.showKeyboard(fragment.context, vcInputCode)
    }
}

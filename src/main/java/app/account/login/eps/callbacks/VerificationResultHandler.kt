package app.account.login.eps.callbacks

import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.LoginActivity
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

/** A phone-code login succeeded: the login screen routes on by bill status, next step and new agreements. */
internal class VerificationResultHandler(
    private val dialog: DialogHelper,
    private val fragment: PhoneVerificationFragment
) : (BillBindStatus, NextStep, List<AgreementModel>) -> Unit {
    override fun invoke(status: BillBindStatus, next: NextStep, agreements: List<AgreementModel>) {
        dialog.dialog.dismiss()
        (fragment.activity as? LoginActivity)?.routeByDestination(status, next, agreements)
    }
}

/** An EPS-code login succeeded: the login screen routes on by next step and new agreements. */
internal class VerificationListHandler(
    private val dialog: DialogHelper,
    private val fragment: PhoneVerificationFragment
) : (NextStep, List<AgreementModel>) -> Unit {
    override fun invoke(next: NextStep, agreements: List<AgreementModel>) {
        dialog.dialog.dismiss()
        (fragment.activity as? LoginActivity)?.routeByDestination(null, next, agreements)
    }
}

/*
 * A no-argument callback tied to one information view. On invoke it logs a success message and
 * then calls that view's awakenCredit.
 */
package k.r.b.e.e.accountoverview.validator

import app.logging.Log2
import com.soltalio.yflink.module.mine.controller.mpf.accountoverview.widget.AccountOverviewInformationView

class PwdValidatorSuccessAction(
    private val view: AccountOverviewInformationView,
) : () -> Unit {
    override fun invoke() {
        Log2.verbose("account overview bus pwd validator success")
        view.awakenCredit()
    }
}

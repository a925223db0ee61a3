/*
 * Adapts an action on nextStep and bills into a LoginFlowState callback, dropping the state's
 * other fields such as bindStatus.
 */
package app.account.login

import app.account.bill.NextStep
import account.login.model.LoginFlowState
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

class SelectionCallback(private val action: (NextStep, List<AgreementModel>) -> Unit) :
    (LoginFlowState) -> Unit {

    override fun invoke(e: LoginFlowState) {
        action(e.nextStep, e.bills)
    }
}

package app.account.login

import app.account.bill.NextStep
import account.login.model.LoginFlowState
import app.core.data.bill.BillItem

/**
 * Adapts the handler to receive only the state's next step and bills.
 */
class SelectionCallback(private val action: (NextStep, List<BillItem>) -> Unit) :
    (LoginFlowState) -> Unit {

    override fun invoke(e: LoginFlowState) {
        action(e.nextStep, e.bills)
    }
}

package app.account.login

import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import account.login.model.LoginFlowState
import app.core.data.bill.BillItem

import t.a.v.b_2

class DisposingSelectionCallback(
    private val action: (BillBindStatus, NextStep, List<BillItem>) -> Unit,
    private val disposable: b_2
) : (LoginFlowState) -> Unit {
    override fun invoke(e: LoginFlowState) {
        action(e.bindStatus, e.nextStep, e.bills)
        // Disposes the given b_2 after the action has run, skipping the call when disposable.b()
        // is true.
        if (!disposable.b()) disposable.a()
    }
}

package app.account.login

import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import account.login.model.LoginFlowState
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

import io.reactivex.disposables.Disposable

class DisposingSelectionCallback(
    private val action: (BillBindStatus, NextStep, List<AgreementModel>) -> Unit,
    private val disposable: Disposable
) : (LoginFlowState) -> Unit {
    override fun invoke(e: LoginFlowState) {
        action(e.bindStatus, e.nextStep, e.bills)
        // Disposes the given Disposable after the action has run, unless it is already disposed.
        if (!disposable.isDisposed) disposable.dispose()
    }
}

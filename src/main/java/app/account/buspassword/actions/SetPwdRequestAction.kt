/*
 * Sends the password held by the set screen's view model to the server as the new bus password,
 * then reloads with the same password and the server's result, logging start, success and failure.
 * Success goes to AccountMessageViewModel with BusPwdSetSuccessAction, and errors go to it with
 * SetPwdErrorHandler.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.account.login.AccountMessageViewModel
import app.account.session.AccountSessionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity
import io.reactivex.disposables.Disposable

class SetPwdRequestAction(private val activity: BusPwdSetActivity) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val password = activity.viewModel.message
        val userId = AccountSessionManager.getSession().userId()
        val params = mapOf("newpwd" to password)
        // The requests run on the I/O scheduler and results are observed on the main thread, so
        // the success and error handlers and the doOnNext and doOnError logging all run on the
        // main thread and may touch the UI.
        val disposable = BusPasswordService.initPassword(userId, params)
            .flatMap { BusPasswordService.reloadAfterSet(password, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { BusPasswordService.logSetPasscodeStart(it) }
            .doOnNext { BusPasswordService.logSetPasscodeSuccess(it) }
            .doOnError { BusPasswordService.logSetPasscodeFailure(it) }
            .subscribe({ AccountMessageViewModel.onEmptySuccess(BusPwdSetSuccessAction(dialog, activity), it) }, { AccountMessageViewModel.logMessageError(SetPwdErrorHandler(dialog, activity), it) })
        // The subscription is registered with the activity through addDisposableUntilDestroy and
        // also returned to the caller.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}

/*
 * Loading-dialog show callback that turns off biometrics on the server for the current user. It
 * sends the close request with the bus password info, hands each response to
 * handleBiometricsResponse, and dismisses the dialog on both success and error. The network work
 * runs on the IO scheduler, and the outcome is delivered on the main thread.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.account.session.AccountSessionManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable

import app.ui.dialog.DialogHelper

object CloseBusPwdHandler : (DialogHelper) -> Any {
    override fun invoke(dialog: DialogHelper): Any {
        // The user id is read once, when the dialog shows, before any request is made.
        val userId = AccountSessionManager.getInstance().getUserId()
        val busPasswordInfoModel = BusPasswordService.accountProvider.currentUser.busPasswordInfoModel
        // Uses the cached bus password info when present, otherwise loads it first
        return (if (busPasswordInfoModel == null) BusPasswordService.fetchBusPasswordInfo() else Observable.just(busPasswordInfoModel))
                .flatMap { info -> BusPasswordService.closeBiometrics(userId, info) }
                .doOnNext(BusPasswordService::handleBiometricsResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dialog.dialog.dismiss() }, { dialog.dialog.dismiss() })
    }
}

/*
 * Submits a bus-password change from the modify screen. The old and new passwords come from the
 * view model, along with the session id and the bus-password info. The success or error action
 * receives the same dialog and is called on the main thread.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.account.session.AccountSessionManager
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 确认修改密码操作
 * 参数: dialog (DialogHelper), activity (BusPwdModifyActivity)
 */
internal class ModifyPwdConfirmAction(
    private val activity: BusPwdModifyActivity
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = activity.viewModel
        val successCallback = ModifyPwdSuccessAction(dialog, activity)
        val errorCallback = ModifyPwdSubmitErrorHandler(dialog, activity)

        // The passwords and session id are read once when invoke runs, so later changes in the
        // view model do not affect this request.
        val oldPwd = viewModel.oldPassword
        val newPwd = viewModel.newPassword
        val sessionId = AccountSessionManager.getInstance().getSessionId()
        // Reload comes after modify in the chain below, so a failed change skips the reload and
        // reaches ModifyPwdSubmitErrorHandler. The chain subscribes on the io scheduler and
        // observes on the main thread.
        val existingInfo = BusPasswordService.accountProvider.currentUser.busPasswordInfoModel

        // 本地没有缓存的密码信息时先从服务端获取
        val disposable = (if (existingInfo == null) BusPasswordService.fetchBusPasswordInfo() else Observable.just(existingInfo))
            .flatMap { busInfo ->
                BusPasswordService.modifyPassword(oldPwd, newPwd, sessionId, busInfo)
            }
            .flatMap { modifyData ->
                BusPasswordService.reloadAfterModify(modifyData)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { successCallback() },
                { error -> errorCallback(error) }
            )
        
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}

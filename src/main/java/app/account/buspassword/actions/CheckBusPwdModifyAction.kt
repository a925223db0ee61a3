/*
 * Dialog-show callback for the modify screen. It sends a check of the old bus password and routes
 * success to ModifyPwdPromptAction and errors to ModifyPwdErrorHandler, both of which get the same
 * dialog.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import app.ui.dialog.DialogHelper

class CheckBusPwdModifyAction(val activity: BusPwdModifyActivity) : (DialogHelper) -> Any {
    override fun invoke(dialog: DialogHelper): Any {
        val viewModel = activity.viewModel
        val successBlock = ModifyPwdPromptAction(dialog, activity)
        val errorBlock = ModifyPwdErrorHandler(dialog, activity)
        val disposable = BusPasswordService.checkPasscodeRequest(1, viewModel.oldPassword)
                .subscribe({ successBlock() }, { errorBlock(it) })
        // The subscription is registered with the activity's until-destroy disposables, and the
        // same disposable is also returned to the caller.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}

package app.account.buspassword.actions

import app.account.network.BusPasswordWrapper

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import ui.core.dialog.CustomDialog

class CheckBusPwdModifyAction(val activity: BusPwdModifyActivity) : (CustomDialog) -> Any {
    override fun invoke(dialog: CustomDialog): Any {
        val viewModel = BusPwdModifyActivity.viewModelOf(activity)
        val successBlock = CheckBusinessSuccessAction(dialog, activity)
        val errorBlock = CheckBusinessErrorAction(dialog, activity)
        // Success and error go to separate actions that share this dialog and activity.
        val disposable = BusPasswordWrapper.checkBusinessPassword(1, viewModel.password)
                .a({ successBlock() }, { errorBlock(it) })
        // Registered for disposal when the activity is destroyed, and also returned to the caller.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}

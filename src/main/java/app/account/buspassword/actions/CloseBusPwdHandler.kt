package app.account.buspassword.actions

import app.account.network.BusPasswordWrapper
import app.base.common.UserCenter

import rx.compose.RxCompose

import t.a.o_2

import ui.core.dialog.CustomDialog

/**
 * Runs as the loading dialog's show callback. It closes biometrics for the current user and
 * dismisses the dialog on both success and error.
 */
object CloseBusPwdHandler : (CustomDialog) -> Any {
    override fun invoke(dialog: CustomDialog): Any {
        // Read once before the chain starts, so the close request uses this id.
        val userId = UserCenter.getInstance().getUserId()
        val busPasswordInfoModel = BusPasswordWrapper.store.state.busPasswordInfoModel
        // Uses the cached bus password info when present, otherwise loads it first
        return RxCompose.applySchedulers(
                (if (busPasswordInfoModel == null) BusPasswordWrapper.getBusPasswordInfo() else o_2.b(busPasswordInfoModel))
                        .a { info -> BusPasswordWrapper.closeBiometrics(userId, info) }
                        .a(BusPasswordWrapper::handleBiometricsResponse),
                "if (busPasswordInfo == n\u2026(SchedulersTransformer())")
                .a({ dialog.dialog.dismiss() }, { dialog.dialog.dismiss() })
    }
}

/*
 * Reads the entered code and submits a QR-code bind request, choosing the endpoint and callbacks
 * from the activity's businessType. Types 1 and 3 both send an MpfQrCodeBindRequest but use
 * different success hooks and handlers; type 2 sends an EbQrCodeBindRequest. Each returned handle
 * is also tied to the activity's lifetime.
 */
package app.account.bind.route

import app.account.login.QrCodeBindViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.EbQrCodeBindRequest
import com.soltalio.yflink.network.model.account.MpfQrCodeBindRequest
import app.account.R
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Verifies the entered code and routes to the success page for the current bind business type.
 */
class VerifyCodeSubmitAction(
    private val activity: BindVerificationCodeActivity,
) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        // The code is read once here, so later edits to the view do not change this submission.
        val code = activity.findViewById<VerificationCodeView>(R.id.vcv_codes).getVerifyCode()
        // Only 1, 2 and 3 start a request; any other value returns an empty disposable without
        // calling the provider or touching the dialog.
        return when (activity.businessType) {
            1 -> {
                val viewModel = activity.viewModel
                val successBlock = BindSuccessNavigator(activity)
                val errorBlock = BindErrorHandler(dialog, activity)
                // The request carries the current user id, the qrCodeStatus, the mobile number
                // with null replaced by an empty string, and the code.
                val mpfDisposable = ServiceProviders.getAccountProvider().bindMpfQrCode(
                    AccountSessionManager.getInstance().getUserId(),
                    MpfQrCodeBindRequest(
                    viewModel.qrCodeStatus,
                    viewModel.mobileNumber ?: "",
                    code,
                    )
                ).compose(CommonResponseTransformer())
                    .compose(IoToMainTransformer())
                    .subscribe({ QrCodeBindViewModel.onMpfQrBindSaved(successBlock, it) }, { errorBlock(it) })
                // Added to the activity's disposables so the subscription ends on destroy; the
                // caller gets the same handle.
                activity.addDisposableUntilDestroy(mpfDisposable)
                mpfDisposable
            }
            // Type 2 uses the Eb endpoint, with NavigateToSuccessWithTypeAction passed to
            // onEbQrBound.
            2 -> {
                val viewModel = activity.viewModel
                val successBlock = NavigateToSuccessWithTypeAction(activity)
                val errorBlock = BindVerificationErrorHandler(dialog, activity)
                val ebDisposable = ServiceProviders.getAccountProvider().bindEbQrCode(
                    AccountSessionManager.getInstance().getUserId(),
                    EbQrCodeBindRequest(
                    viewModel.qrCodeStatus,
                    viewModel.mobileNumber ?: "",
                    code,
                    )
                ).compose(CommonResponseTransformer())
                    .compose(IoToMainTransformer())
                    .subscribe({ QrCodeBindViewModel.onEbQrBound(successBlock, it) }, { errorBlock(it) })
                activity.addDisposableUntilDestroy(ebDisposable)
                ebDisposable
            }
            // Type 3 calls the same endpoint as type 1 but completes through onMpfQrBound, and its
            // errors go to ErrorDisplayAction, which dismisses the dialog first.
            3 -> {
                val viewModel = activity.viewModel
                val successBlock = NavigateToSuccessAction(activity)
                val errorBlock = ErrorDisplayAction(dialog, activity)
                val mpfDisposable = ServiceProviders.getAccountProvider().bindMpfQrCode(
                    AccountSessionManager.getInstance().getUserId(),
                    MpfQrCodeBindRequest(
                    viewModel.qrCodeStatus,
                    viewModel.mobileNumber ?: "",
                    code,
                    )
                ).compose(CommonResponseTransformer())
                    .compose(IoToMainTransformer())
                    .subscribe({ QrCodeBindViewModel.onMpfQrBound(successBlock, it) }, { errorBlock(it) })
                activity.addDisposableUntilDestroy(mpfDisposable)
                mpfDisposable
            }
            else -> Disposables.empty()
        }
    }
}

/*
 * Submits the scanned QR content and business type for the current user, then decides what happens
 * next by the QR function type the view model recorded. For MPF and EB codes, needOTP "Y" routes
 * to the verification-code screen. Otherwise the account is selected locally, a bind event is
 * posted and the success screen opens. Every path closes the shared loading dialog, and any route
 * that leaves calls ActivityFinishAction on the activity.
 */
package app.account.bind.route

import app.account.bind.ActivityFinishAction
import app.account.login.QrCodeBindViewModel
import app.account.profile.BindRequest
import mine.account.status.AccountEvent
import app.route.hooks.TaskRouter
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity
import com.soltalio.yflink.network.model.account.QrCodeSubmitRequest
import io.reactivex.disposables.Disposable
import app.logging.Log2
import app.ui.dialog.DialogHelper

class CodeBindSubmitHandler(private val activity: CodeBindActivity) : Function1<DialogHelper, Disposable> {

    /**
     * The caller owns the returned Disposable from subscribe and must dispose it to drop the
     * callbacks if the activity goes away.
     */
    override fun invoke(loadingDialog: DialogHelper): Disposable {
        val viewModel = activity.viewModel
        val businessType = activity.bindBusinessType

        // EB flow. With needOTP "Y" it goes to code verification as type 2. Otherwise it binds
        // type 2 directly with the acctId the QR code gave (kept in timeout), or -1 when none came.
        val onEBSuccess: () -> Unit = {
            val ebInfo = activity.viewModel.ebQrCodeInfo
            if (ebInfo != null && ebInfo.needOTP == "Y") {
                loadingDialog.dialog.dismiss()
                // The receiver is a plus sign, then area code, then number with no separator;
                // mobileArea "852" and mobile "91234567" give "+85291234567".
                val receiver = "+${ebInfo.mobileArea}${ebInfo.mobile}"
                TaskRouter.navigateWithContext(
                    context = activity,
                    path = "/account/BindVerificationCodeActivity",
                    block = { postCard ->
                        postCard.withInt("bind_account_business_type", 2)
                        postCard.withString("bind_account_qr_code_content", activity.viewModel.qrCodeStatus)
                        postCard.withString("receiver", receiver)
                    },
                    callback = ActivityFinishAction(activity)
                )
            } else {
                // No verification code needed: bind directly
                AccountSessionManager.getInstance().accountProvider.selectAccount(
                    BindRequest(
                        bindType = 2,
                        businessClientId = ebInfo?.ebClientId ?: "",
                        acctId = ebInfo?.timeout ?: -1L
                    )
                )
                // The bind event is posted only after the account is selected, so listeners see
                // the new selection; the dialog is closed before navigating.
                AccountSessionManager.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
                loadingDialog.dialog.dismiss()
                TaskRouter.navigateWithContext(
                    context = activity,
                    path = "/account/CodeBindSuccessActivity",
                    block = { postCard ->
                        postCard.withInt("bind_account_business_type", 2)
                    },
                    callback = ActivityFinishAction(activity)
                )
            }
        }

        // MPF flow: the same OTP check as EB, but the verification screen gets business type 3.
        val onMPFSuccess: () -> Unit = {
            val mpfInfo = activity.viewModel.mpfQrCodeInfo
            if (mpfInfo != null && mpfInfo.needOTP == "Y") {
                loadingDialog.dialog.dismiss()
                val receiver = "+${mpfInfo.mobileArea}${mpfInfo.mobile}"
                TaskRouter.navigateWithContext(
                    context = activity,
                    path = "/account/BindVerificationCodeActivity",
                    block = { postCard ->
                        postCard.withInt("bind_account_business_type", 3)
                        postCard.withString("bind_account_qr_code_content", activity.viewModel.qrCodeStatus)
                        postCard.withString("receiver", receiver)
                    },
                    callback = ActivityFinishAction(activity)
                )
            } else {
                // No verification code needed: bind directly
                AccountSessionManager.getInstance().accountProvider.selectAccount(
                    BindRequest(
                        bindType = if (activity.bindBusinessType != 3) 1 else 3,
                        businessClientId = mpfInfo?.mpfClientId ?: "",
                        accountId = mpfInfo?.mpfAccountIds?.firstOrNull()?.mpfAccountId ?: ""
                    )
                )
                AccountSessionManager.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
                loadingDialog.dialog.dismiss()
                TaskRouter.navigateWithContext(
                    context = activity,
                    path = "/account/CodeBindSuccessActivity",
                    block = BusinessTypeBlock(activity),
                    callback = ActivityFinishAction(activity)
                )
            }
        }

        // Both the success and the error callback are built before the request is sent. The view
        // model decides which one runs once the submit response arrives.
        val successCallback: () -> Unit = {
            when (activity.viewModel.qrFunction) {
                "mpf_clients_validate_qrcode" -> onMPFSuccess.invoke()
                "APIEBsp_getQRcode" -> onEBSuccess.invoke()
                else -> {
                    // An unknown function type only closes the dialog and logs. No navigation or
                    // finish happens, so the user stays on the scan screen.
                    loadingDialog.dialog.dismiss()
                    Log2.info("unsupported qr code function type, functionType = ${activity.viewModel.qrFunction}")
                }
            }
        }
        // Every error path closes the dialog before handleBindError runs, so any error UI is not
        // hidden behind the spinner.
        val errorCallback: (throwable: Throwable) -> Unit = { throwable ->
            loadingDialog.dialog.dismiss(); activity.handleBindError(throwable)
        }
        // The request carries the view model's qrCodeStatus as the QR content, together with
        // bindBusinessType.
        val request = QrCodeSubmitRequest(viewModel.qrCodeStatus, businessType)
        val accountService = ServiceProviders.getAccountProvider()
        // Both outcomes go through the viewModel, which receives both callbacks.
        return accountService.submitQrCode(AccountSessionManager.getInstance().getUserId(), request)
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .subscribe(
            { data -> QrCodeBindViewModel.onQrCodeSubmitted(viewModel, successCallback, errorCallback, data) },
            { t -> QrCodeBindViewModel.logMpfQrError(errorCallback, t) }
        )
    }
}

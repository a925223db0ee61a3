/*
 * Asks the account provider whether a feeder record should be bound for the given identity fields.
 * When accountStatus.code is 1, it shows a non-cancelable consent dialog whose accept button sends
 * the bind request under a loading dialog. The decline, bind-success, bind-error and check-error
 * blocks each dismiss their dialog and call goNextPageBlock, so the caller's flow continues
 * whatever the outcome. Each Rx subscription goes to handleDisposableBlock, which leaves disposal
 * to the caller. The object also routes with an ActivityFinishAction callback and turns
 * ApiException codes into error dialogs.
 */
package app.account.bind

import android.app.Activity
import android.content.Context
import app.account.login.AccountBindViewModel
import app.account.session.CommonDialogs
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import app.route.hooks.TaskRouter
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.network.model.account.CheckFeederBindRequest
import com.soltalio.yflink.network.model.account.FeederBindRequest
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat
import android.widget.TextView

object FeederBindHelper {
    /**
     * The check and the bind requests are built from the same seven fields, so both describe the
     * same record. The caller's dialog should already be showing, because both the status and
     * error handlers dismiss it.
     */
    fun checkFeederBind(
        businessType: Int,
        birthDate: String,
        name: String?,
        idNumber: String?,
        scheme: String?,
        certNo: String?,
        policyNo: String?,
        viewModel: AccountBindViewModel,
        context: Context,
        dialog: DialogHelper,
        goNextPageBlock: () -> Unit,
        handleDisposableBlock: (Disposable) -> Unit
    ) {
        // This is passed to onAccountStatusLoaded as the status callback. It dismisses the
        // caller's dialog first. Only code 1 leads to the consent dialog.
        val onBindStatus: () -> Unit  = {
            dialog.dialog.dismiss()
            if (viewModel.accountStatus.code == 1){
                // This is passed to buildTipsDialog right after the give-up label. It moves on
                // without binding, so hasMore keeps whatever value it already had.
                val agreeBlock = { _: Context, _: DialogHelper ->
                    dialog.dialog.dismiss()
                    goNextPageBlock()
                }
                // Accepting runs feederBind under a loading dialog. accountStatus.hasMore, the consent
                // flag the success screens read, becomes true only when that request succeeds.
                val taskBlock: (Context, DialogHelper) -> Unit = { _: Context, _: DialogHelper ->
                    CommonDialogs.showLoadingDialogWithTips(context){ otherCompanyLoadingDialog: DialogHelper ->
                        val successBlock: () -> Unit = {
                            viewModel.accountStatus.hasMore = true
                            otherCompanyLoadingDialog.dialog.dismiss()
                            goNextPageBlock()
                        }
                        // A failed bind also continues to the next page, with hasMore left
                        // unchanged.
                        fun errorBlock(throwable: Throwable) {
                            otherCompanyLoadingDialog.dialog.dismiss()
                            goNextPageBlock()
                        }

                        // The bind request is sent only from here, after the check returned code 1
                        // and the user accepted. Its disposable also goes to
                        // handleDisposableBlock, so the caller owns it together with the check
                        // subscription.
                        ServiceProviders.getAccountProvider()
                            .bindFeeder(
                                AccountSessionManager.getInstance().getUserId(),
                                FeederBindRequest(businessType, birthDate, name, idNumber, scheme, certNo, policyNo)
                            )
                            .compose(CommonResponseTransformer())
                            .compose(IoToMainTransformer())
                            .subscribe({ viewModel.onEmptyDataSuccess(it, successBlock) }, { viewModel.onStatusError(it, ::errorBlock) })
                            .also(handleDisposableBlock)
                    }.apply { show()}
                }
                // Labels and handlers are paired as give-up with agreeBlock and read-and-agree
                // with taskBlock. Making the dialog non-cancelable means the user must press one
                // of the two buttons. The button colors are set after the dialog is built and
                // before it is shown.
                CommonDialogs.buildTipsDialog(
                    context, context.getString(app.resources.drawable.StringResources.resources_text_agree_link_other_company_records),
                    null,context.getString(app.resources.drawable.StringResources.resources_text_give_up), agreeBlock,context.getString(app.resources.drawable.StringResources.resources_text_read_and_agree),taskBlock
                ).also { dialogHelper->
                    dialogHelper.dialog.setCancelable(false)
                    (dialogHelper.findView<TextView>(app.resources.drawable.ViewIds.rtv_left)).setTextColor(ContextCompat.getColor(context,
                        com.soltalio.yflink.module.account.R.color.resources_color_33))
                    (dialogHelper.findView<TextView>(app.resources.drawable.ViewIds.rtv_confirm)).setTextColor(ContextCompat.getColor(context,
                        com.soltalio.yflink.module.account.R.color.resources_color_052f6d)
                    )
                }.also(DialogHelper::show)
            }else{
                // Any code other than 1 (for example 0) skips both the consent dialog and the bind
                // request.
                goNextPageBlock()
            }
        }

        // This is a local function so it can be passed as ::onErrorBlock. A failed check does not
        // stop the flow; it only dismisses the caller's dialog and continues.
        fun onErrorBlock(it: Throwable) {
            dialog.dialog.dismiss()
            goNextPageBlock()
        }

        // The check runs first. Its result decides whether the consent dialog appears at all.
        ServiceProviders.getAccountProvider()
            .checkFeederBind(
                AccountSessionManager.getInstance().getUserId(),
                CheckFeederBindRequest(businessType, birthDate, name, idNumber, scheme, certNo, policyNo)
            )
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .subscribe(
                { viewModel.onAccountStatusLoaded(it, onBindStatus) },
                { viewModel.onAccountError(it, ::onErrorBlock) })
            .also { handleDisposableBlock(it) }
    }

    /**
     * The block lets callers adjust the Postcard before routing. By default it changes nothing.
     */
    fun navigateToPath(
        activity: Activity, path: String,
        block: (Postcard) -> Unit = PostcardNoOpAction
    ) {
        TaskRouter.navigateWithContext(activity, path, block, callback = ActivityFinishAction(activity))
    }

    /**
     * Shows at most one dialog per error. Listed ApiException codes get a specific dialog or none
     * at all. Unlisted codes, a null code and any other Throwable fall back to the network error
     * dialog. Example: 200106 shows the phone mismatch dialog, while 999 shows the network error
     * dialog.
     */
    fun showBindError(context: Context, it: Throwable) {
        if (it is ApiException) {
            // Inside let, it is the Int code and shadows the Throwable. The elvis at the end
            // covers the case where code is null.
            it.code?.let {
                when (it) {
                    // These codes are swallowed here, so neither a specific dialog nor the network
                    // fallback is shown.
                    200009, 200010, 200016, 200026, 1891, 1876 -> {
                        // no dialog is shown for these codes
                    }
                    200414, 1895, 200415 -> {
                        // no dialog is shown for these codes
                    }
                    200103 -> {
                        CommonDialogs.showInfoErrorDialog(context).show()
                    }
                    200106 -> {
                        CommonDialogs.showPhoneMismatchDialog(context).show()
                    }
                    200107 -> {
                        CommonDialogs.showAccountRegisteredDialog(context).show()
                    }
                    200600 -> {
                        CommonDialogs.showMpfNoMobileDialog(context).show()
                    }
                    200400 -> {//验证码错误
                        // Each of these four codes shows showErrorTips with its own string.
                        // context.run only lets getString be called without a receiver.
                        context.run {
                            val errorTips =
                                getString(app.resources.drawable2.StringResources.resources_text_verification_code_error)
                            CommonDialogs.showErrorTips(context, errorTips).show()
                        }
                    }
                    200403 -> {//验证码已过期
                        context.run {
                            val errorTips =
                                getString(app.resources.drawable2.StringResources.resources_text_verification_code_expired)
                            CommonDialogs.showErrorTips(context, errorTips).show()
                        }
                    }
                    200452 -> {
                        context.run {
                            val errorTips =
                                getString(app.resources.drawable2.StringResources.resources_text_expire_code)
                            CommonDialogs.showErrorTips(context, errorTips).show()
                        }
                    }
                    200453 -> {
                        context.run {
                            val errorTips =
                                getString(app.resources.drawable2.StringResources.resources_text_eb_qr_code_expired)
                            CommonDialogs.showErrorTips(context, errorTips).show()
                        }
                    }
                    else -> {
                        // Any ApiException code not listed above ends here.
                        CommonDialogs.showNetworkErrorDialog(context).show()
                    }
                }
            }?:CommonDialogs.showNetworkErrorDialog(context).show()
        } else {
            // Exceptions that are not ApiException are always reported as network errors.
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}

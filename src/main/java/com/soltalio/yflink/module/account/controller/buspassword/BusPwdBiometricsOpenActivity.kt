/*
 * Runs the secure password entry screen used when turning on biometrics, and turns request
 * failures into dialogs and input resets. onCreate builds two loading dialogs, one with
 * BusinessCheckAction and one with BiometricsOpenCheckAction, and sends every password change to
 * BusPwdBiometricsInputCallback. Those action objects are given this activity, so the public
 * members (viewModel, both dialogs, clearPassword, handleError) are reachable from them. The back
 * button and the close icon both show the same confirmation dialog, and only its confirm callback
 * sets RESULT_CANCELED and finishes. handleError picks a dialog by error code and then clears the
 * input, either at once or when the shown dialog is dismissed.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.locale.JsonUtil
import app.ui.dialog.DialogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.client.module.account.R
import app.account.buspassword.actions.BiometricsOpenCheckAction
import app.account.buspassword.actions.BiometricsOpenDoneHandler
import app.account.buspassword.actions.BiometricsResetRouteAction
import app.account.buspassword.actions.BusPwdBiometricsInputCallback
import app.account.buspassword.actions.BusPwdBiometricsRestartAction
import app.account.buspassword.actions.BusPwdBiometricsResultAction
import app.account.buspassword.actions.BusPwdBiometricsRetryAction
import app.account.buspassword.actions.BusinessCheckAction
import app.account.buspassword.actions.BusinessCheckDataTypeToken
import app.account.buspassword.actions.BusinessCheckDataTypeTokenAlt
import app.account.buspassword.actions.FinishWithResultAction
import app.account.login.PasswordUpdateViewModel
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import ui.transition.ActivityTransition
import com.app.client.module.common.util.SecureUtil
import app.network.response.ApiException
import app.divider.IconMenuItem
import com.soltalio.yflink.network.model.account.BusinessCheckData
import kotlin.math.ceil
import kotlinx.android.synthetic.main.account_activity_bus_pwd_biometrics_open.*

@Route(path = "/account/BusPwdBiometricsOpenActivity")
class BusPwdBiometricsOpenActivity : BaseActivity() {

    // Created on first access and scoped to this activity through ViewModelProvider, so it
    // outlives configuration changes; its three password strings are reset together by
    // clearPassword.
    val viewModel: PasswordUpdateViewModel by lazy {
        ViewModelProvider(this).get(PasswordUpdateViewModel::class.java)
    }
    // Assigned in onCreate; reading either field before that throws
    // UninitializedPropertyAccessException.
    lateinit var openLoadingDialog: DialogHelper
    lateinit var checkLoadingDialog: DialogHelper

    override fun finish() {
        super.finish()
        // Applied after super.finish, so every exit path gets the same transition, including
        // cancel and any finish called from action objects.
        ActivityTransition.applyTransition(this, 4)
    }

    override fun onBackPressed() {
        // Back does not close the screen by itself; leaving happens only through the dialog's
        // callback.
        CommonDialogs.showBiometricsNotSetDialog(this) { _, _ ->
            setResult(Activity.RESULT_CANCELED)
            finish()
        }.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_bus_pwd_biometrics_open)


        SecureUtil.secureWindow(window)
        SecureUtil.secureView(et_bus_pwd)

        toolbar_modify_bus_pwd.setBottomLineVisible(false)
        toolbar_modify_bus_pwd.addMenuItem(IconMenuItem(toolbar_modify_bus_pwd.context, 0).apply {
            iconResId = R.drawable.resources_ic_close
            clickListener =
                View.OnClickListener {
                    exitWithCancel(
                        it
                    )
                }
        })

        // The dialogs are kept in fields rather than locals so code outside onCreate can reach
        // them.
        checkLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this,
            action = BusinessCheckAction(this))

        openLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this,
            action = BiometricsOpenCheckAction(this))

        et_bus_pwd.showKeyboard()
        et_bus_pwd.setOnPasswordChangedListener(BusPwdBiometricsInputCallback(this))

    }


    // Clears the visible text and all three view model fields so no stale value survives a retry.
    fun clearPassword() {
        et_bus_pwd.setText("")
        viewModel.oldPassword = ""
        viewModel.newPassword = ""
        viewModel.confirmPassword = ""

        // The refocus is posted 50 ms later rather than called inline, so it runs after the
        // current message has been handled.
        et_bus_pwd.postDelayed({
            focusPasswordInput()
        }, 50)
    }

    private fun focusPasswordInput() {
        et_bus_pwd.showKeyboard()
    }

    private fun exitWithCancel(view: View?) {
        CommonDialogs.showBiometricsNotSetDialog(this) { _, _ ->
            setResult(Activity.RESULT_CANCELED)
            finish()
        }.show()
    }


    // Only ApiException codes get special handling; a null code, an unlisted code or any other
    // Throwable shows the network error dialog.
    fun handleError(t: Throwable?) {
        var reset = false
        val dialog: DialogHelper? = when (t) {
            is ApiException -> {
                val code = t.code
                if (code == null) {
                    CommonDialogs.showNetworkErrorDialog(this).apply { show() }
                } else {
                    when (code) {
                        // No dialog for these codes here; only the input is cleared.
                        200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {
                            reset = true
                            // A null dialog with reset set makes the tail call clearPassword
                            // straight away.
                            null
                        }

                        200008 -> {
                            // t.data is parsed as BusinessCheckData; if parsing yields null or
                            // remaintimes is absent, null is passed as the remaining count.
                            val data = JsonUtil.fromJson<BusinessCheckData?>(
                                t.data,
                                BusinessCheckDataTypeToken().type
                            )
                            val resultRemainTimes = data?.remaintimes?.toString()
                            CommonDialogs.showBusPwdErrorDialog(
                                this,
                                resultRemainTimes,
                                BusPwdBiometricsResultAction(this),
                                BusPwdBiometricsRetryAction(this),
                                BusPwdBiometricsRestartAction(this)
                            ).show()
                            null
                        }

                        200411 -> {
                            val data = JsonUtil.fromJson<BusinessCheckData?>(
                                t.data,
                                BusinessCheckDataTypeTokenAlt().type
                            )
                            val errtimes = data?.errtimes
                            val unlockTime = data?.unlocktime
                            CommonDialogs.showBusPwdLimitDialog(
                                this,
                                errtimes?.toString(),
                                unlockTime?.let { ceil(it.toDouble() / 60).toInt().toString() },
                                BiometricsResetRouteAction(this),
                                BiometricsOpenDoneHandler(this),
                                FinishWithResultAction(this)
                            ).show()
                            // Gets the same raw errtimes and unlocktime as the dialog, and either
                            // may be null.
                            PasscodeManager.getInstance()
                                .updateAccountLimits(errtimes, unlockTime)
                            // Both the 200008 and 200411 branches show their own dialog but return
                            // null, so nothing below hooks a clear on dismiss.
                            null
                        }

                        else -> {
                            CommonDialogs.showNetworkErrorDialog(this)
                                .apply { show() }
                        }
                    }
                }
            }

            else -> {
                CommonDialogs.showNetworkErrorDialog(this).apply { show() }
            }
        }

        // Network error dialogs defer clearPassword until they are dismissed.
        if (reset) {
            clearPassword()
        } else if (dialog != null) {
            val listener = DialogInterface.OnDismissListener { _ ->
                clearPassword()
            }
            // The new listener is appended to the dialog's listener collection, and that
            // collection is then set as the dialog's dismiss listener, so listeners already in it
            // stay in effect.
            dialog.dismissListeners.listeners.add(listener)
            dialog.dialog.setOnDismissListener(dialog.dismissListeners)
        }
    }


}

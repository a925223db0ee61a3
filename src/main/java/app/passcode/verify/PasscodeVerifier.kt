/*
 * Decides what must happen before a passcode-protected action and ends in one of the caller's
 * callbacks. verifyPasscode reads the cached password state, and dispatchPasscodeStatus turns its
 * status into one of four branches: locked handling, passcode check, set-passcode page or error
 * toast. With no cached state, showLockedDialog fetches the status behind a loading dialog and
 * dispatches it with the same branches. The check branch shows the passcode dialog when timed out;
 * otherwise it asks AccountSessionManager whether the session is still valid or needs an OTP flow.
 * Once the WeakReference is cleared, UI steps are skipped and the callbacks that would follow them
 * never run.
 */
package app.passcode.verify

import android.app.Activity
import app.main.module.business.account.R
import app.auth.session.PasswordState
import app.route.hooks.TaskRouter
import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.CommonDialogs
import app.resources.drawable.StringResources
import app.account.R.style as StyleRes
import app.divider.AppToast
import app.network.response.ApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.BaseActivity
import app.logging.Log2
import java.lang.ref.WeakReference

class PasscodeVerifier {

    /**
     * 业务密码校验入口
     *
     * 该方法是密码验证流程的入口，负责根据密码管理器的状态调用回调方法
     *
     * @param originActivity 请求验证的Activity, 需要使用弱引用
     * @param onSuccess 密码校验成功回调
     * @param onCancel 密码取消校验回调
     * @param onLocked 密码锁定回调
     * @param onForget 密码忘记/重置回调
     * @param onFailed 其他异常回调
     */
    fun verifyPasscode(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onLocked: () -> Unit,
        onForget: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // getPasswordInfo can return null, which means no status is known; the flow then goes to
        // showLockedDialog, which fetches the status itself instead of dispatching here.
        val passwordState = PasscodeManager.getInstance().busPasswordProvider.getPasswordInfo()
        Log2.verbose("originActivity--->${originActivity.get()}")
        if (passwordState == null) {
            this.showLockedDialog(originActivity, onSuccess, onCancel, onLocked, onForget, onFailed)
            return
        }

        // The four lambdas are, in order, the handlers for status 2, 1, 0 and any other value.
        // showLockedDialog repeats the same bodies in its subscription, so a change to one branch
        // must be made in both places.
        dispatchPasscodeStatus(passwordState, {
            Log2.verbose("personal passcode has locked")
            showLockedDialog(originActivity, onSuccess, onCancel, onLocked, onForget, onFailed)
        }, {
            // When isTimedOut is true, the passcode must be entered again in the dialog; when
            // false, the dialog is skipped and the flow relies on the session state checked by
            // checkPasscodeValidity.
            if (PasscodeManager.getInstance().isTimedOut()) {
                Log2.verbose("need verify personal passcode")
                showVerifyDialog(originActivity, onSuccess, onCancel, onLocked, onForget)
            } else {
                checkPasscodeValidity(originActivity, onSuccess, onCancel, onFailed)
            }
        }, {
            Log2.verbose("need init personal passcode")
            openSetPasscodePage(
                originActivity,
                onSuccess,
                onCancel,
                onLocked,
                onForget
            )
        }, {
            // The toast needs a live activity, but onFailed runs either way, so the caller always
            // hears about an unknown status.
            originActivity.get()?.let { activity ->
                AppToast.makeNeutral(
                    activity,
                    activity.getString(StringResources.resources_text_network_exception_and_retry)
                ).show()
            }
            onFailed()
        })
    }

    /**
     * 根据密码锁定状态分发处理逻辑
     *
     * 该方法根据传入的密码锁定状态值，决定后续的业务操作分支
     *
     * @param passwordState 代表账号锁定状态. [PasswordState]
     * @param onLocked 业务密码被锁定时的回调函数
     * @param onVerify 需要进行业务密码校验时的回调函数
     * @param onInit 用户业务密码首次使用时的回调函数
     * @param onError 处理异常时的回调函数
     */
    fun dispatchPasscodeStatus(
        passwordState: PasswordState,
        onLocked: () -> Unit,
        onVerify: () -> Unit,
        onInit: () -> Unit,
        onError: () -> Unit,
    ) {
        // Exactly one callback runs per call; for example, pwdStatus 1 calls onVerify, while 3 or
        // -1 fall through to onError.
        when (passwordState.pwdStatus) {
            2 -> onLocked()
            1 -> onVerify()
            0 -> onInit()
            else -> onError()
        }
    }

    fun checkPasscodeValidity(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // The checks run in order and the first true one wins: a valid passcode calls onSuccess
        // without any OTP step, even if an OTP flag is also set. All three OTP flags lead to the
        // same requestOtpVerify call.
        val businessType = AccountSessionManager.getInstance().currentUserBusinessType
        if (AccountSessionManager.getInstance().isPasscodeValid) {
            Log2.verbose("personal passcode unexpired, not need verify, currentUserBusinessType = $businessType")
            onSuccess()
        } else if (AccountSessionManager.getInstance().isOtpTypeA) {
            Log2.verbose("personal passcode unexpired, start to obtain otp mark, currentUserBusinessType = $businessType")
            requestOtpVerify(originActivity, onSuccess, onCancel, onFailed)
        } else if (AccountSessionManager.getInstance().isOtpTypeB) {
            Log2.verbose("personal passcode unexpired, start to obtain otp mark, currentUserBusinessType = $businessType")
            requestOtpVerify(originActivity, onSuccess, onCancel, onFailed)
        } else if (AccountSessionManager.getInstance().isOtpTypeC) {
            Log2.verbose("personal passcode unexpired, start to obtain otp mark, currentUserBusinessType = $businessType")
            requestOtpVerify(originActivity, onSuccess, onCancel, onFailed)
        } else {
            // The failure callback is invoked on this path.
            Log2.verbose("personal passcode unexpired, but business type is invalid, currentUserBusinessType = $businessType")
            onFailed()
        }
    }

    fun requestOtpVerify(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // startVerify takes over the three callbacks; when the activity has been collected,
        // nothing starts and none of them runs.
        originActivity.get()?.let { activity ->
            AccountSessionManager.getInstance().verifyFlow.startVerify(
                activity,
                onSuccess, onCancel, onFailed
            )
        }
    }

    fun showLockedDialog(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onLocked: () -> Unit,
        onForget: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // The loading dialog stays up while getVerifyStatusFlow runs, and both the success and
        // error handlers dismiss it before acting. observeOn moves results to the main thread
        // because dialogs and toasts are created from them.
        originActivity.get()?.let { activity ->
            CommonDialogs.showLoadingDialog(activity) { dialog ->
                val disposable = PasscodeManager.getInstance().getVerifyStatusFlow()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ passwordState ->
                        dialog.dialog.dismiss()
                        // These are the same four branches as in verifyPasscode, but applied to
                        // the freshly fetched state; here status 2 shows showBusPwdLimitDialog
                        // instead of fetching again.
                        dispatchPasscodeStatus(passwordState, {
                            // errtimes is passed as text, and unlocktime is divided by 60 and
                            // rounded up, so 61 gives "2", 120 gives "2" and a null unlocktime
                            // passes null. Dismissing or cancelling the dialog both end in
                            // onLocked, while the forget action goes through
                            // ForgetPasscodeHandler.
                            CommonDialogs.showBusPwdLimitDialog(
                                activity,
                                passwordState.errtimes.toString(),
                                passwordState.unlocktime
                                    ?.let { unlocktime -> (Math.ceil(unlocktime / 60.0)).toInt() }
                                    ?.toString(),
                                ForgetPasscodeHandler(this, originActivity, onForget),
                                OnLockedDialogDismiss(onLocked),
                                OnLockedDialogCancel(onLocked)
                            ).show()
                        }, {
                            if (PasscodeManager.getInstance().isTimedOut()) {
                                Log2.verbose("need verify personal passcode")
                                showVerifyDialog(originActivity, onSuccess, onCancel, onLocked, onForget)
                            } else {
                                checkPasscodeValidity(originActivity, onSuccess, onCancel, onFailed)
                            }
                        }, {
                            Log2.verbose("need init personal passcode")
                            openSetPasscodePage(
                                originActivity,
                                onSuccess,
                                onCancel,
                                onLocked,
                                onForget
                            )
                        }, {
                            originActivity.get()?.let { ac ->
                                AppToast.makeNeutral(
                                    ac,
                                    ac.getString(StringResources.resources_text_network_exception_and_retry)
                                ).show()
                            }
                            onFailed()
                        })
                    }, { throwable ->
                        dialog.dialog.dismiss()
                        // Every error dismisses the loading dialog and ends in onFailed; only the
                        // toast depends on the error, and any non-ApiException or ApiException
                        // without a code shows it.
                        if (throwable !is ApiException) {
                            AppToast.makeNeutral(
                                activity,
                                activity.getString(
                                    R.string.resources_text_network_exception_and_retry
                                )
                            ).show()
                        } else {
                            // A code in either listed set shows no toast and any other code does;
                            // for example, 1876 stays silent while 12345 shows the retry toast.
                            val errorCode = throwable.code
                            if (errorCode == null) {
                                AppToast.makeNeutral(
                                    activity,
                                    activity.getString(
                                        R.string.resources_text_network_exception_and_retry
                                    )
                                ).show()
                            } else if (errorCode !in setOf<Int>(
                                    200009,
                                    200010,
                                    200016,
                                    200026,
                                    1891,
                                    1876
                                ) && errorCode !in setOf<Int>(
                                    200414,
                                    1895,
                                    200415
                                )
                            ) {
                                // 以上错误码不提示
                                AppToast.makeNeutral(
                                    activity,
                                    activity.getString(
                                        R.string.resources_text_network_exception_and_retry
                                    )
                                ).show()
                            }
                        }
                        onFailed()
                    })
                // The subscription is the lambda's result and is handed back to showLoadingDialog.
                disposable
            }.show()
        }
    }

    fun showVerifyDialog(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onLocked: () -> Unit,
        onForget: () -> Unit,
    ) {
        // Only a BaseActivity offers the supportFragmentManager needed for the dialog; any other
        // activity type, or a cleared reference, shows nothing and runs no callback. Results come
        // back through PasscodeVerifyCallback.
        originActivity.get()?.let { activity ->
            (activity as? BaseActivity)?.let { baseActivity ->
                AccountSessionManager.getInstance().verifyFlow.getDialogFactory().show(
                    baseActivity.supportFragmentManager,
                    PasscodeVerifyCallback(
                        this,
                        originActivity,
                        onSuccess,
                        onCancel,
                        onLocked,
                        onForget
                    ),
                    StyleRes.ResourcesBusPwdDialogAnimation
                )
            }
        }
    }

    fun openSetPasscodePage(
        originActivity: WeakReference<Activity>,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onLocked: () -> Unit,
        onForget: () -> Unit,
    ) {
        // The set-passcode page returns through SetPasscodeResultHandler, which checks the
        // passcode again, and onCancel is wrapped in CallbackInvoker for the route call.
        originActivity.get()?.let { activity ->
            TaskRouter.routeToForResult(
                activity,
                "/account/BusPwdSetActivity",
                SetPasscodeRoute(activity),
                false,
                false,
                SetPasscodeResultHandler(this, originActivity, onSuccess, onCancel, onLocked, onForget),
                CallbackInvoker(onCancel)
            )
        }
    }
}

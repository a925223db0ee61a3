package com.soltalio.yflink.module.account.controller.buspwdverify

import account.buspwdverify.action.DigitalActivityResultAction
import account.buspwdverify.action.DigitalOpenFailureAction
import account.buspwdverify.action.DigitalPwdDismissAction
import account.buspwdverify.action.DigitalPwdIntentHandler
import account.buspwdverify.action.DigitalPwdVerifyStartAction
import account.buspwdverify.action.OpenResetPwdAction
import account.buspwdverify.action.PwdInputListener
import account.buspwdverify.action.PwdVerifyDismissAction
import account.buspwdverify.action.PwdVerifyRequestAction
import account.buspwdverify.action.PwdVerifyRetryAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.R
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.login.BusinessLoginViewModel
import app.account.session.CommonDialogs
import app.biometrics.BiometricHelper
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.ceil

/**
 * The digit page of the security-password dialog: the user types the 6-digit password; a full entry starts
 * the business login (loading dialog). The result goes to [verifyListener]: -1 verified, 1003 locked,
 * 1004 forgot (reset opened), null closed.
 */
class DigitalPwdVerifyFragment : Fragment() {

    var verifyListener: VerifyPwdDialogFragment? = null

    val viewModel: BusinessLoginViewModel by lazy { ViewModelProvider(this).get(BusinessLoginViewModel::class.java) }

    val destroyDisposables = CompositeDisposable()

    /** After a verified password, whether to go on to open fingerprint unlock. */
    var useBiometrics = false

    /** Fingerprint unlock can be offered on this device. */
    val biometricsAvailable: Boolean
        get() = BiometricHelper.isSupported() && context?.let { BiometricHelper.canAuthenticate(it, null) } == true

    /** The loading dialog that runs the business login each time it is shown. */
    val loadingDialog: DialogHelper by lazy {
        CommonDialogs.showLoadingDialogWithTips(requireContext(), action = DigitalPwdVerifyStartAction(this, useBiometrics))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_digital_pwd_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setOnPasswordChangedListener(PwdInputListener(this))
        view.findViewById<View>(R.id.tv_forget_bus_pwd).setOnClickListener {
            OpenResetPwdAction(this)(requireContext(), loadingDialog)
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            PwdVerifyDismissAction(this)(requireContext(), loadingDialog)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
    }

    /** Hands a result code to the dialog. */
    fun onNumberKeyClick(code: Int) {
        verifyListener?.onResult(code)
    }

    /** Clears the entry and shows the input again, for another try. */
    fun resetInput() {
        val root = view ?: return
        root.findViewById<LinearLayout>(R.id.ll_bus_pwd_verify_content).visibility = View.VISIBLE
        root.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setPassword("")
    }

    /** Opens the fingerprint enrolment page; its result opens fingerprint unlock with [password]. */
    fun openBiometricsPage(password: String) {
        TaskRouter.routeToForResult(this, "/account/BiometricsOpenActivity",
            onSuccess = DigitalPwdIntentHandler(this, password),
            onCancel = { DigitalOpenFailureAction(this)() },
            onDefined = DigitalActivityResultAction(this))
    }

    /** Wrong password with [remainTimes] tries left: forgot (reset) or retry. */
    fun createRemainTimesDialog(remainTimes: String?): DialogHelper =
        CommonDialogs.showBusPwdErrorDialog(requireContext(), remainTimes,
            OpenResetPwdAction(this), DigitalPwdDismissAction(this), DigitalPwdDismissAction(this))

    /** Locked after [errorTimes] wrong entries for [unlockTime] seconds: forgot (reset) or OK (locked). */
    fun createLockedDialog(errorTimes: String, unlockTime: Int?): DialogHelper =
        CommonDialogs.showBusPwdLimitDialog(requireContext(), errorTimes,
            unlockTime?.let { ceil(it / 60.0).toInt().toString() },
            OpenResetPwdAction(this), PwdVerifyRequestAction(this), PwdVerifyRetryAction(this))
}

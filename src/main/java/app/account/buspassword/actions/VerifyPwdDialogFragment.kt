/*
 * A full-screen dialog fragment that the user cannot cancel, which hosts one password verification
 * child fragment, either biometric or digit entry, chosen when the activity is created. Each child
 * reports back through PwdVerifyCallback or ErrorCodeCallback. Both routes end in
 * handleVerifyResult, which maps the code to the caller's DialogResultCallback and dismisses the
 * dialog. Callers must use show(manager, callback, animRes) so the callback and window animation
 * are stored before onStart applies them.
 */
package app.account.buspassword.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import account.buspwdverify.action.ErrorCodeCallback
import account.buspwdverify.action.PwdVerifyCallback
import app.biometrics.BiometricHelper
import app.account.R.id as ViewIds
import app.account.R.layout as LayoutIds
import app.account.R.style as ThemeIds
import ui.dialog.DialogShower
import ui.dialog.DialogResultCallback
import com.soltalio.yflink.module.account.controller.buspwdverify.BiometricsPwdVerifyFragment
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import app.account.session.PasscodeManager
import mine.account.status.LoginAction

class VerifyPwdDialogFragment : AppCompatDialogFragment(), DialogShower, PwdVerifyCallback, ErrorCodeCallback {

    companion object {

        /**
         * Tag under which the fragment is registered with the FragmentManager when shown.
         */
        private const val TAG = "BusPwdVerifyDialog"
    }

    /**
     * Set only by show(manager, callback, animRes); while null, verification results are dropped
     * and the dialog still dismisses.
     */
    private var listener: DialogResultCallback? = null
    /**
     * Null falls back to 0 when onStart applies it to the window.
     */
    private var windowAnimations: Int? = null
    /**
     * Emptied in onDestroyView so cached views do not outlive the fragment's view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getTheme() = ThemeIds.UiCoreDialog_NoFrame

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The biometric fragment is used only when biometrics are enabled and isFingerprintBound
        // (true when the enrolled fingerprints changed) is false; otherwise digit entry.
        val fingerprintBound = BiometricHelper.isFingerprintBound(context!!)
        // Both branches add the child into the same container and set this fragment as its
        // verifyListener, so results always return here.
        if (BiometricHelper.isBiometricsEnabled() && !fingerprintBound) {
            childFragmentManager.beginTransaction()
                .add(ViewIds.bus_pwd_verify_fragment, BiometricsPwdVerifyFragment().apply { verifyListener = this@VerifyPwdDialogFragment }, null)
                .commit()
        } else {
            childFragmentManager.beginTransaction()
                .add(ViewIds.bus_pwd_verify_fragment, DigitalPwdVerifyFragment().apply { verifyListener = this@VerifyPwdDialogFragment }, null)
                .commit()
        }
    }

    /**
     * Inflated without attaching to the container; the layout supplies the bus_pwd_verify_fragment
     * container that holds the child.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LayoutInflater.from(context).inflate(LayoutIds.account_activity_bus_pwd_verify, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window may be null, so the size and animation are set only when both
        // exist.
        dialog?.let {
            it.window?.let { window ->
                window.attributes = window.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                // This runs after show has stored windowAnimations, because show's transaction is
                // committed asynchronously.
                window.setWindowAnimations(windowAnimations ?: 0)
            }
        }
        // Back presses and outside touches do not close the dialog; only handleVerifyResult
        // dismisses it.
        isCancelable = false
    }

    override fun show(manager: FragmentManager, callback: DialogResultCallback?, animRes: Int) {
        // DialogFragment.show commits a transaction, which throws once the manager's state is
        // saved; in that case nothing is shown and the callback and animation are not stored.
        if (!manager.isStateSaved) {
            show(manager, TAG)
            this.listener = callback
            this.windowAnimations = animRes
        }
    }

    /**
     * Adds a new digit entry fragment into the verification container, wired to this fragment, so
     * the user can continue with digit entry.
     */
    override fun onDismiss() {
        childFragmentManager.beginTransaction()
            .add(ViewIds.bus_pwd_verify_fragment, DigitalPwdVerifyFragment().apply { verifyListener = this@VerifyPwdDialogFragment }, null)
            .commit()
    }

    /**
     * A null code becomes 0, which takes the cancel path in handleVerifyResult.
     */
    override fun onError(code: Int?) = handleVerifyResult(code ?: 0)

    override fun onResult(code: Int?) = handleVerifyResult(code ?: 0)

    /**
     * Code 0 sets PasscodeManager's status to LOGOUT and cancels, -1 confirms, and any other code,
     * for example 3, is passed on as onSelect(3). The dialog is dismissed in every case, even when
     * no listener is set.
     */
    private fun handleVerifyResult(code: Int) {
        when (code) {
            0 -> run {
                PasscodeManager.getInstance().setStatus(LoginAction.LOGOUT)
                listener?.onCancel()
            }
            -1 -> listener?.onConfirm()
            else -> listener?.onSelect(code)
        }
        dismiss()
    }
}

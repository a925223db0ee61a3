/*
 * Drives the phone step of account verification: it fills in the screen's texts, asks for a code
 * and submits the code the user typed. A view model scoped to the activity holds the state that
 * observeData and the submit action share. observeData shows the switch to email only while
 * emailResult is non-empty, may start a check of the session's mmaClientId, then requests a code.
 * setupDialog must run before submitVerifyCode, because showing loginLoadingDialog is what sends
 * the code. Views are looked up once through findViewCached and the cache is dropped when the view
 * is destroyed.
 */
package com.soltalio.yflink.module.account.controller.userverification

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import app.account.session.CommonDialogs
import app.account.session.AccountSessionManager as UserSession
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import account.verification.fragment.BaseVerifyCodeFragment
import account.verification.fragment.PhoneVerifyErrorHandler
import account.verification.fragment.PhoneVerifySubmitAction
import app.account.login.AccountViewModel
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import io.reactivex.disposables.Disposables
import app.ui.dialog.DialogHelper

class UserPhoneVerifyFragment : BaseVerifyCodeFragment<AccountViewModel>() {

    lateinit var loginLoadingDialog: DialogHelper

    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * Request type 1 is passed to verifyCode when the code is submitted.
     */
    override fun getRequestType(): Int = 1

    override fun initViews(
        tvVerifyCodeTitle: TextView,
        tvVerifyCodeHint: TextView,
        tvVerify: RoundTextView,
        tvSwitchVerification: TextView
    ) {
        tvVerifyCodeTitle.setText(StringResources.resources_text_input_verify_code)
        val sessionMobile = UserSession.getInstance().getMobileNumber()
        // Only the last four digits are shown in the hint
        val maskedMobile = if (sessionMobile.length > 4) {
            // For example, a mobile number ending in 5678 appears in the hint as just "5678".
            sessionMobile.takeLast(4)
        } else {
            // Numbers of four characters or fewer, including an empty one, are shown unchanged.
            sessionMobile
        }

        val maskedString = getString(
            StringResources.resources_text_send_verify_code_hint,
            maskedMobile
        )
        tvVerifyCodeHint.text = maskedString
        tvVerify.setText(StringResources.resources_text_next_step)
        tvSwitchVerification.setText(StringResources.resources_text_verify_by_email)
    }

    override fun createViewModel(): AccountViewModel {
        // Throws if the fragment is not attached. Scoping to the activity lets this view model be
        // shared with other fragments of the same activity.
        val activity = activity!!
        return ViewModelProviders.of(activity).get(
            AccountViewModel::class.java
        )
    }

    override fun observeData() {
        // The switch to email verification is only shown when an email result is present
        viewModel.emailResult.observe(viewLifecycleOwner, Observer<String> { s ->
            this@UserPhoneVerifyFragment.apply {
                // A null or empty email result hides the switch; any other value shows it.
                if (s.isNullOrEmpty()) {
                    (findViewCached(ViewIds.tv_switch_verification) as TextView).visibility = View.GONE
                } else {
                    (findViewCached(ViewIds.tv_switch_verification) as TextView).visibility = View.VISIBLE
                }
            }
        })

        // The check runs when the flag is true, when it is missing and when there are no arguments
        // at all. Only an explicit false skips it.
        if (arguments?.getBoolean("RESET_PWD_CHECK_EMAIL", true) ?: true) {
            val emailCheckDisposable = viewModel.run {
                val mmaClientId = UserSession.getInstance().getCurrentAccount()?.mmaClientId.orEmpty()
                if (mmaClientId.isEmpty()) {
                    // With no client id, no request is made. An already-disposed handle is
                    // returned so that both branches yield a Disposable for the addAll below.
                    Disposables.disposed()
                } else {
                    // Inside viewModel.run, this is the view model, so the success and failure
                    // results go to its own handler methods.
                    ServiceProviders.getAccountProvider().checkMmaClient(mmaClientId)
                        .compose(CommonResponseTransformer())
                        .compose(IoToMainTransformer())
                        .subscribe(
                            { checkEmailData ->
                                this.apply {
                                    onCheckEmailSuccess(checkEmailData)
                                }
                            },
                            { error ->
                                this.apply {
                                    onCheckEmailFailure(error)
                                }
                            }
                        )
                }
            }
            // Registered so that the check's subscription is held with this fragment's other
            // disposables.
            destroyDisposables.addAll(emailCheckDisposable)
        }
        // The code request starts right away and does not wait for the email check to finish.
        requestVerifyCode()
    }

    override fun setupListeners() {

    }

    override fun setupDialog() {
        // The code is read from the VerificationCodeView each time this block runs, not when the
        // dialog is created. The dialog's argument is passed to both the submit action and the
        // error handler.
        loginLoadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!) {
            var disposable = viewModel
                .verifyCode(
                    getRequestType(),
                    (findViewCached(ViewIds.vcv_codes) as VerificationCodeView).getVerifyCode(),
                    PhoneVerifySubmitAction(this, it),
                    PhoneVerifyErrorHandler(it, this)
                )
            // The subscription is both kept in destroyDisposables and returned to the dialog.
            this@UserPhoneVerifyFragment.destroyDisposables.addAll(disposable)
            disposable
        }
    }

    override fun submitVerifyCode() {
        // Throws UninitializedPropertyAccessException if setupDialog has not run yet.
        loginLoadingDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so that a recreated view is looked up afresh.
        cachedViews.clear()
    }

    override fun onSwitchVerification(view: View) {
        // Navigates with the phone-to-email action and no arguments.
        Navigation.createNavigateOnClickListener(ViewIds.account_action_user_verification_phone_to_email, null)
            .onClick(view)
    }

    fun findViewCached(viewId: Int): View? {
        // Returns null when the view is not created or the id is absent. A null result is not
        // cached, so later calls try again.
        return cachedViews[viewId] ?: view?.findViewById<View>(viewId).also {
            if (it != null) {
                cachedViews[viewId] = it
            }
        }
    }

    fun clearViews() {
        cachedViews.clear()
    }
}

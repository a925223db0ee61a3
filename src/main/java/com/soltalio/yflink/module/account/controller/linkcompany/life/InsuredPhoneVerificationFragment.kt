/*
 * Collects an SMS code for the account holder's phone and submits it, together with the name, ID
 * number and birth date that earlier screens stored in the activity-scoped `BindAccountViewModel`.
 * Setup in `onActivityCreated` builds the toolbar and creates the code loading dialog. It then
 * wires the code view and buttons, writes the mobile number, `sourceCode` 1 and `businessType` 2
 * into the view model, and observes the SMS countdown keyed by `sourceCode`. The countdown
 * LiveData drives the get-code button state. `sendCodeIfReady` opens the code dialog only while no
 * countdown is running, both on entry and on each get-code click.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.life

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import app.network.config.ArrayListBuilder
import account.linkcompany.life.verification.InsuredPhoneCodeWatcher
import account.linkcompany.life.verification.InsuredPhoneDialogHandler
import account.linkcompany.life.verification.InsuredPhoneErrorHandler
import account.linkcompany.life.verification.InsuredPhoneNextAction
import com.soltalio.yflink.module.account.R
import app.account.login.BindAccountViewModel
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import app.base.BaseFragment
import app.ui.dialog.DialogHelper

class InsuredPhoneVerificationFragment : BaseFragment() {

    internal val viewModel
            by lazy {
                ViewModelProviders.of(activity!!).get(BindAccountViewModel::class.java)
            }

    /**
     * This is assigned in `onActivityCreated` before any listener that reads it is attached.
     * Calling `sendCodeIfReady` earlier would throw `UninitializedPropertyAccessException`.
     */
    private lateinit var codeLoadingDialog: DialogHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_fragment_insured_phone_verification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<CustomToolbar>(R.id.toolbar_insured_verify).apply {
            setBottomLineVisible(true)

            addMenuItem(IconMenuItem(context, 0).apply {
                // `bindingInProgress` comes from the activity's `IS_VERIFY_PROCESS` extra. It only
                // changes the icon: both icons pop the navigation back stack.
                iconResId = if (viewModel.bindingInProgress) {
                    R.drawable.resources_ic_close
                } else {
                    R.drawable.resources_ic_navi_back
                }

                clickListener = View.OnClickListener {
                    navigateBack(it)
                }
            })

            addMenuItem(TitleMenuItem(requireContext())).tvTitle.run {
                setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
                textSize = 16F
                typeface = Typeface.DEFAULT_BOLD
                text = getString(R.string.resources_text_insured_phone_verification)
            }
        }

        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            requireContext(),
            action = InsuredPhoneDialogHandler(this)
        )

        requireView().findViewById<VerificationCodeView>(R.id.vcv_codes)
            .onCodeChangeListener = InsuredPhoneCodeWatcher(this)

        requireView().findViewById<TextView>(R.id.tv_get_code)
            .setOnClickListener(this::onGetCodeClicked)

        requireView().findViewById<RoundTextView>(R.id.tv_next_step)
            .setOnClickListener(this::submitVerification)

        // These fields must be set before the countdown is observed and before `sendCodeIfReady`
        // runs, because both look up the countdown by `sourceCode`.
        viewModel.mobileNumber = AccountSessionManager.instance.getMobileNumber()
        viewModel.sourceCode = 1
        viewModel.businessType = 2

        // The observer is bound to `viewLifecycleOwner`, so it stops when the view is destroyed.
        // It receives the latest value again when the view restarts, which restores the button
        // state.
        viewModel.observeSmsCountdown(viewModel.sourceCode)
            .observe(viewLifecycleOwner, Observer {
                updateCountdown(it)
            })

        requireView()
            .findViewById<TextView>(R.id.tv_hint)
            .text = getString(
                R.string.resources_text_send_verify_code_hint,
                ArrayListBuilder.formatNumber(AccountSessionManager.instance.getMobileNumber(), 4)
            )

        // On first entry the code dialog opens at once, unless a countdown for this `sourceCode`
        // is still running, for example when returning to the screen within the countdown.
        sendCodeIfReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateBack(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.popBackStack()
    }

    private fun submitVerification(view: View) {

        val isComplete = requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).isComplete()

        // An incomplete code is ignored silently, with no message and no request.
        if (!isComplete) {
            return
        }

        // A new loading dialog is created for each submit. Its lambda parameter `it` is handed to
        // both the success and the error handler.
        CommonDialogs.showLoadingDialogWithTips(requireContext()) {

            // Each `!!` throws if earlier screens left that field of `bindRequest` null.
            val name = viewModel.bindRequest.name!!
            val idNumber = viewModel.bindRequest.idNumber!!
            val birthDate = viewModel.bindRequest.birthDate!!
            val verifyCode = requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).getVerifyCode()

            // The returned disposable is added to `destroyDisposables`, so it is tracked with the
            // fragment's other subscriptions.
            viewModel.bindAccount(
                name,
                idNumber,
                birthDate,
                verifyCode,
                InsuredPhoneNextAction(
                    this,
                    it
                ),
                InsuredPhoneErrorHandler(
                    it,
                    this
                )
            ).also { destroyDisposables.add(it) }
        }.show()
    }

    // Only shows the code dialog when no countdown is running.
    private fun sendCodeIfReady() {
        // This reads the current value without waiting. It is null before any countdown has been
        // emitted, and null counts the same as 0.
        val countdown = viewModel.observeSmsCountdown(viewModel.sourceCode).value
        if (countdown == null || countdown == 0) {
            codeLoadingDialog.show()
        }
    }

    private fun onGetCodeClicked(view: View) {
        sendCodeIfReady()
    }

    private fun updateCountdown(countdown: Int?) {
        // For example, a countdown of 30 formats 30 into the button text, disables the button and
        // shows the hint group. Null or 0 restores the get-code text, enables the button and hides
        // the hint. `view?.` skips the update if no view exists.
        if (countdown == null || countdown == 0) {
            view?.findViewById<TextView>(R.id.tv_get_code)?.run {
                text = getString(R.string.resources_text_get_verify_code)
                isEnabled = true
            }
            view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_get_code)?.run {
                text = getString(R.string.resources_text_code_second_count_down, countdown)
                isEnabled = false
            }
            view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.VISIBLE
        }
    }
}

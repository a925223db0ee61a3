/*
 * Runs the SMS code step of linking a CPF account: it asks for a code when the screen opens,
 * enables the next button once the code is fully typed, and then binds the account with that code.
 * It works through the AddMpfAccountViewModel that the activity holds, which supplies
 * mobileNumber, sourceCode and the SMS countdown. The countdown LiveData drives the get-code
 * button, and loadCodeIfIdle reads its current value so that no new request is sent while a
 * countdown runs. The shown and sent phases each use a loading dialog that hands its disposable to
 * destroyDisposables.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.cpf

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders.of
import androidx.navigation.fragment.NavHostFragment
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import app.network.config.ArrayListBuilder
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel
import app.account.session.CommonDialogs
import app.base.BaseFragment
import app.ui.dialog.DialogHelper
import app.account.cpf.ui.CpfSendCodeErrorHandler
import app.account.cpf.ui.PhoneVerifyAction
import app.account.cpf.ui.ShowVerifyDialog

/**
 * CPF关联--手机号验证
 *
 */

class CpfPhoneVerificationFragment : BaseFragment() {

    private lateinit var codeLoadingDialog: DialogHelper
    /**
     * The view model is scoped to the activity, not the fragment, so other fragments of the same
     * activity get this instance and its state. It is lazy, so the first access must happen while
     * the fragment is attached, or activity!! throws.
     */
    internal val viewModel: AddMpfAccountViewModel by lazy {
        of(activity!!).get(AddMpfAccountViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar_insured_verify)
        toolbar.setBottomLineVisible(true)
        // The back icon moves up through the navigation graph instead of finishing the activity.
        toolbar.addMenuItem(IconMenuItem(toolbar.context!!, 0).apply {
            iconResId = R.drawable.resources_ic_navi_back
            clickListener = View.OnClickListener {
                NavHostFragment.findNavController(this@CpfPhoneVerificationFragment).navigateUp()
            }
        })
        toolbar.addMenuItem(TitleMenuItem(context!!)).apply {
            tvTitle.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context!!,
                         R.color.resources_color_33
                    )
                )
                textSize = 16F
                typeface = Typeface.DEFAULT_BOLD
                text = getString(R.string.resources_text_insured_phone_verification)
            }
        }
        // This is set on the shared view model before the first code request at the end of this
        // method runs.
        viewModel.businessType = 5

        // Built once and only shown by loadCodeIfIdle. Each show sends a new SMS request and
        // dismisses itself on success or error (ShowVerifyDialog: a refusal says why). The
        // disposable goes into destroyDisposables so it is disposed with the fragment.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!, action = ShowVerifyDialog(this))

        // On each code change the button reads isComplete() from the view again; until the first
        // change, the button's enabled state comes from the layout.
        requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).onCodeChangeListener = object : VerificationCodeView.OnCodeChangeListener {
            override fun onCodeChanged(code: String, isComplete: Boolean) {
            requireView().findViewById<RoundTextView>(R.id.tv_next_step).isEnabled =
                requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).isComplete()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            loadCodeIfIdle()
        }
        requireView().findViewById<RoundTextView>(R.id.tv_next_step).setOnClickListener {
            // This repeats the completeness check, so a click on a button that is enabled but not
            // yet refreshed sends nothing.
            if (!requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).isComplete()) {
                return@setOnClickListener
            }

            // Each tap builds a new loading dialog whose lambda starts the bind call and returns
            // its disposable; the success and error handlers both get the dialog so they can close
            // it.
            CommonDialogs.showLoadingDialogWithTips(context!!) { dialog ->
                val disposable = viewModel.bindCpfAccountByPlanNo(
                    requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).getVerifyCode(),
                    successBlock = PhoneVerifyAction(this, dialog),
                    errorBlock = CpfSendCodeErrorHandler(dialog, this)
                )
                destroyDisposables.addAll(disposable)
                disposable
            }.show()
        }
        // A null or 0 countdown means no countdown is running. Observed with the fragment's view
        // lifecycle; view lookups still use view?.
        viewModel.observeSmsCountdown(viewModel.sourceCode).observe(viewLifecycleOwner, Observer {
            if (it == null || it == 0) {
                view?.findViewById<TextView>(R.id.tv_get_code)?.apply {
                    text = getString(R.string.resources_text_get_verify_code)
                    isEnabled = true
                }
                view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.GONE
            } else {
                view?.findViewById<TextView>(R.id.tv_get_code)?.apply {
                    text = getString(R.string.resources_text_code_second_count_down, it)
                }
                view?.findViewById<TextView>(R.id.tv_get_code)?.isEnabled = false
                view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.VISIBLE
            }
        })

        requireView().findViewById<TextView>(R.id.tv_hint).apply {
            // The mobile number is passed through formatNumber with 4; a null number puts an empty
            // string into the hint.
            text =
            getString(R.string.resources_text_send_verify_code_hint, viewModel.mobileNumber?.let { ArrayListBuilder.formatNumber(it, 4) } ?: "")
        }

        // This asks for a code on entry, but if a countdown is still running when the view is
        // rebuilt, no second SMS goes out.
        loadCodeIfIdle()
    }

    /**
     * Shows the code sending dialog unless a countdown is still running.
     */
    private fun loadCodeIfIdle() {

        // This reads the LiveData's current value at once, using the same null-or-0 test as the
        // observer above.
        val countDown =
            viewModel.observeSmsCountdown(viewModel.sourceCode).value
        if (countDown == null || countDown == 0) {
            codeLoadingDialog.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the container only supplies layout params.
        return inflater.inflate(
            R.layout.account_fragment_cpf_phone_verification, container, false
        )
    }

}

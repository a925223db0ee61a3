/*
 * Runs the phone verification step for linking an MPF account and shares AddMpfAccountViewModel
 * with the host activity. On setup it sets the view model's businessType to STEP, builds the
 * toolbar, and creates a loading dialog that runs VerificationDialogConfirm. That dialog opens on
 * first load and on each resend tap, but only while no SMS countdown is running. The next-step
 * button opens a separate loading dialog that calls bindMpfAccountByPlanNo with the entered code.
 * The countdown LiveData for viewModel.sourceCode switches the resend button between its countdown
 * text and the enabled get-code state.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import app.network.config.ArrayListBuilder
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.DrawableIds
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel
import app.account.session.CommonDialogs
import k.r.b.e.a.i.h0.mpfverify.MpfCodeInputListener
import k.r.b.e.a.i.h0.mpfverify.MpfPhoneVerificationErrorHandler
import k.r.b.e.a.i.h0.mpfverify.MpfPhoneVerificationRequester
import k.r.b.e.a.i.h0.mpfverify.VerificationDialogConfirm

class MpfPhoneVerificationFragment : BaseFragment() {

    /**
     * The ViewModel is scoped to the host activity, so this fragment works on the same instance as
     * other screens of that activity. The activity!! call throws if the property is first read
     * while the fragment is detached.
     */
    internal val viewModel by ArrayListBuilder.createLazy {
        ViewModelProvider(activity!!).get(AddMpfAccountViewModel::class.java)
    }
    /**
     * Assigned only in onActivityCreated; showLoadingIfIdle throws
     * UninitializedPropertyAccessException if it runs before that assignment.
     */
    private lateinit var codeLoadingDialog: DialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.account_fragment_mpf_phone_verification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar_insured_verify).apply {
            setBottomLineVisible(true)

            addMenuItem(IconMenuItem(context!!, 0).apply {
                iconResId = DrawableIds.resources_ic_navi_back
                clickListener = View.OnClickListener {
                    val navController = NavHostFragment.findNavController(this@MpfPhoneVerificationFragment)
                    navController.navigateUp()
                }
            })

            addMenuItem(TitleMenuItem(this@MpfPhoneVerificationFragment.context!!)).apply {
                tvTitle.run {
                    setTextColor(ContextCompat.getColor(context!!, ColorRes.resources_color_33))
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                    text = getString(StringResources.resources_text_insured_phone_verification)
                }
            }
        }

        // Written before the loading dialog is built and first shown at the end of this method.
        viewModel.businessType = STEP

        // The dialog is only created here; showLoadingIfIdle decides when it appears.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            context!!,
            action = VerificationDialogConfirm(this)
        )

        requireView().findViewById<VerificationCodeView>(ViewIds.vcv_codes).onCodeChangeListener = MpfCodeInputListener(this)

        requireView().findViewById<TextView>(ViewIds.tv_get_code).setOnClickListener {
            showLoadingIfIdle()
        }

        requireView().findViewById<RoundTextView>(ViewIds.tv_next_step).setOnClickListener {
            // An incomplete code makes the tap do nothing, and no bind request is sent.
            if (!requireView().findViewById<VerificationCodeView>(ViewIds.vcv_codes).isComplete()) {
                return@setOnClickListener
            }
            // Each tap builds a new dialog. The dialog's handle `it` goes to both callbacks. The
            // returned disposable is added to destroyDisposables and is also given back as the
            // action's result.
            CommonDialogs.showLoadingDialogWithTips(
                context!!,
                action = {
                    val disposable = viewModel.bindMpfAccountByPlanNo(
                        requireView().findViewById<VerificationCodeView>(ViewIds.vcv_codes).getVerifyCode(),
                        successBlock = MpfPhoneVerificationRequester(this, it),
                        errorBlock = MpfPhoneVerificationErrorHandler(it, this)
                    )
                    destroyDisposables.addAll(disposable)
                    disposable
                }
            ).show()
        }

        // Any countdown above zero disables resend and shows the hint. Null or 0 means no
        // countdown is running, so resend is enabled again. The observer follows the fragment's
        // view lifecycle; view lookups still use safe calls.
        viewModel.observeSmsCountdown(viewModel.sourceCode).observe(viewLifecycleOwner) {
            if (it != null && it != 0) {
                view?.findViewById<TextView>(ViewIds.tv_get_code)?.text = getString(
                    StringResources.resources_text_code_second_count_down,
                    it
                )
                view?.findViewById<TextView>(ViewIds.tv_get_code)?.isEnabled = false
                view?.findViewById<Group>(ViewIds.tv_get_code_hint)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(ViewIds.tv_get_code)?.text = getString(StringResources.resources_text_get_verify_code)
                view?.findViewById<TextView>(ViewIds.tv_get_code)?.isEnabled = true
                view?.findViewById<Group>(ViewIds.tv_get_code_hint)?.visibility = View.GONE
            }
        }
        // A null mobile number fills the hint's placeholder with an empty string.
        requireView().findViewById<TextView>(ViewIds.tv_hint).text = getString(
            StringResources.resources_text_send_verify_code_hint,
            viewModel.mobileNumber?.run { ArrayListBuilder.formatNumber(this, 4) } ?: ""
        )
        // Opens the code dialog automatically on entry. For example, if the user returns while the
        // countdown reads 30, no dialog appears.
        showLoadingIfIdle()
    }

    /**
     * Reads the LiveData's current value synchronously. Null (no value emitted yet) and 0 both
     * count as idle, so 0 shows the dialog and 12 does not.
     */
    private fun showLoadingIfIdle() {
        val count = viewModel.observeSmsCountdown(viewModel.sourceCode).value
        if (count == null || count == 0) {
            codeLoadingDialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The value is copied into viewModel.businessType when the view is set up.
         */
        private const val STEP = 5
    }
}

/*
 * Collects the policy holder's English name, birth date and ID number for the shared
 * BindAccountViewModel.bindRequest and decides when the form can be submitted. onActivityCreated
 * sets up the toolbar and switches the layout between a verify section and a bind section based on
 * bindingInProgress. It then attaches a name watcher, an ID watcher and a birth-date listener,
 * each given this fragment. updateButtons reads only bindRequest, so the submit button's state
 * changes only when something calls it. Both submit buttons share one AuthClickListener, and only
 * one of them sits in a visible section at a time.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.life

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.base.BaseFragment
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import app.divider.IconMenuItem
import app.divider.TimePickerDialog
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R
import app.account.login.BindAccountViewModel
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.util.AppUtils
import account.linkcompany.life.verification.AuthClickListener
import account.linkcompany.life.verification.PolicyHolderBirthDateListener
import account.linkcompany.life.verification.PolicyHolderIdNumberWatcher
import account.linkcompany.life.verification.PolicyHolderNameWatcher
import kotlinx.android.synthetic.main.account_fragment_policy_holder_info.*

class PolicyHolderInfoFragment : BaseFragment() {

    // This is the same activity-scoped instance that LinkCompanyRecordSuccessFragment reads, so
    // values set here are visible on that screen.
    internal val viewModel: BindAccountViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BindAccountViewModel::class.java)
    }

    // These three are assigned in onActivityCreated. Reading them earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var nameTextWatcher: TextWatcher
    private lateinit var iDNumberTextWatcher: TextWatcher
    private lateinit var timeSelectedListener: TimePickerDialog.OnDateSelectedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_policy_holder_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This throws if the fragment is not attached when setup runs.
        val context = context!!

        val toolbar = policy_holder_info_toolbar
        toolbar.setBottomLineVisible(true)
        // During an in-progress binding the left icon is a close button that asks for
        // confirmation. Otherwise it is a plain back arrow.
        val menuItem = if (viewModel.bindingInProgress) {
            IconMenuItem(toolbar.context, 0).apply {
                iconResId = R.drawable.resources_ic_close
                clickListener = View.OnClickListener { onCloseClick(toolbar) }
            }
        } else {
            IconMenuItem(toolbar.context, 0).apply {
                iconResId = R.drawable.resources_ic_navi_back
                clickListener = View.OnClickListener { onBackClick() }
            }
        }
        toolbar.addMenuItem(menuItem)
        val menuTitle = context.let { TitleMenuItem(it) }
        toolbar.addMenuItem(menuTitle).tvTitle?.let {
            it.setTextColor(ContextCompat.getColor(it.context, R.color.resources_color_33))
            it.textSize = 16f
            it.typeface = Typeface.DEFAULT_BOLD
            it.text = getString(R.string.resources_text_link_company_record)
        }

        // In progress, only the verify section shows, with rtv_next_btn. In the other case the XML
        // defaults stay, and the skip link is hidden once the session already has any bound
        // account.
        if (viewModel.bindingInProgress) {
            rl_link_company_record_reminder.visibility = View.GONE
            ll_verify.visibility = View.VISIBLE
            ll_bind.visibility = View.GONE
        } else {
            if (AccountSessionManager.getSession().hasAnyBound()) {
                tv_skip_binding.visibility = View.GONE
            }
        }

        nameTextWatcher = PolicyHolderNameWatcher(this)
        timeSelectedListener = PolicyHolderBirthDateListener(this)
        iDNumberTextWatcher = PolicyHolderIdNumberWatcher(this)

        cet_policy_holder_english_name.addTextChangedListener(nameTextWatcher)

        // The selected date is set on the builder before build(), so the dialog opens on the
        // stored date or on the default date.
        val builder = CommonDialogs.buildTimePickerConfig(context, timeSelectedListener)
        // The picker starts at 01/01/1980 when no date exists. A stored date is parsed from its
        // displayed MM/dd/yyyy form.
        if (viewModel.bindRequest.birthDateDisplay.isNullOrEmpty()) {
            builder.selectedDate = AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
        } else {
            builder.selectedDate = AppUtils.parseDate(viewModel.bindRequest.birthDateDisplay, "MM/dd/yyyy")
        }
        // One dialog is built and reused on every tap, so its starting date is fixed here rather
        // than at each click.
        val timePickerDialog = builder.build()
        tv_date_of_birth.setOnClickListener { showTimePicker(timePickerDialog) }

        cet_policy_holder_identification_number.addTextChangedListener(iDNumberTextWatcher)

        val authClickListener = AuthClickListener(this)
        rtv_next_btn.setOnClickListener(authClickListener)
        rtv_binding.setOnClickListener(authClickListener)

        tv_skip_binding.setOnClickListener { onSkipBindingClick() }

        // LinkMovementMethod is needed for clickable spans in the note text to respond to taps.
        tv_note_items.movementMethod = LinkMovementMethod.getInstance()
        tv_note_items.text = CommonDialogs.buildLinkCompanyText(requireContext(), 0)

        // The check looks at birthDate, but the text shown is birthDateDisplay. When it is empty,
        // a placeholder appears in the accent colour instead of the regular text colour.
        if (viewModel.bindRequest.birthDate.isNullOrEmpty()) {
            tv_date_of_birth.setTextColor(ContextCompat.getColor(tv_date_of_birth.context, R.color.resources_color_052f6d))
            tv_date_of_birth.text = getString(R.string.resources_text_please_choose)
        } else {
            tv_date_of_birth.setTextColor(ContextCompat.getColor(tv_date_of_birth.context, R.color.resources_color_33))
            tv_date_of_birth.text = viewModel.bindRequest.birthDateDisplay
        }
    }

    // The dialog's action routes onward only when the host is a LinkCompanyRecordActivity. With
    // any other host, confirming does nothing beyond the dialog.
    private fun onCloseClick(toolbar: CustomToolbar) {
        CommonDialogs.showCancelLinkCompanyDialog(toolbar.context) { _, _ ->
            if (activity is LinkCompanyRecordActivity) {
                (activity as LinkCompanyRecordActivity).routeToDestination()
            }
        }.show()
    }

    // The submit button is enabled only when every required field has been filled in.
    fun updateButtons() {
        // Worked example: if name and ID are set but birthDate is empty, enableButton is false.
        // The active button then gets the 4d_052f6d colour and is disabled.
        val hasName = !viewModel.bindRequest.englishName.isNullOrEmpty()
        val hasDateOfBirth = !viewModel.bindRequest.birthDate.isNullOrEmpty()
        val hasIDNumber = !viewModel.bindRequest.idNumber.isNullOrEmpty()
        val enableButton = hasName && hasDateOfBirth && hasIDNumber
        if (enableButton) {
            // Only the button in the visible section is updated: rtv_next_btn while binding is in
            // progress, otherwise rtv_binding.
            if (viewModel.bindingInProgress) {
                rtv_next_btn.delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_052f6d)
                // updateBackground is called after each colour change so the new colour is applied
                // to the button.
                rtv_next_btn.delegate.updateBackground()
                rtv_next_btn.isEnabled = true
            } else {
                rtv_binding.delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_052f6d)
                rtv_binding.delegate.updateBackground()
                rtv_binding.isEnabled = true
            }
        } else {
            if (viewModel.bindingInProgress) {
                rtv_next_btn.delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_4d_052f6d)
                rtv_next_btn.delegate.updateBackground()
                rtv_next_btn.isEnabled = false
            } else {
                rtv_binding.delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_4d_052f6d)
                rtv_binding.delegate.updateBackground()
                rtv_binding.isEnabled = false
            }
        }
    }

    private fun showTimePicker(timePickerDialog: TimePickerDialog) {
        timePickerDialog.show()
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    // Skipping the binding leaves through the same back navigation as the back icon.
    private fun onSkipBindingClick() {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

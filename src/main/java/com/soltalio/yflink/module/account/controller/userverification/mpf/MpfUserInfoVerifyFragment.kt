/*
 * Shows a verification form with an English name input, an identification number input, a
 * date-of-birth picker and a next button, all backed by the AccountViewModel that the host
 * activity shares. The two text watchers and the date listener are each given this fragment.
 * updateNextButton reads userId, token and sessionKey from accountInfo and enables the button only
 * when all three are non-empty. Pressing the button only shows a loading dialog built with an
 * MpfVerifyAction for this fragment.
 */
package com.soltalio.yflink.module.account.controller.userverification.mpf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.base.BaseFragment
import app.ui.dialog.DialogHelper
import app.android.VerificationCodeHelper
import app.divider.TimePickerDialog
import com.mobile.app.module.account.R
import mpf.verify.MpfIdNumberTextWatcher
import mpf.verify.MpfBirthDateListener
import mpf.verify.MpfNameTextWatcher
import mpf.verify.MpfVerifyAction
import app.account.login.AccountViewModel
import app.account.session.CommonDialogs
import app.util.AppUtils
import kotlinx.android.synthetic.main.account_fragment_user_info_verify_mpf.*

class MpfUserInfoVerifyFragment : BaseFragment() {

    // Scoped to the activity, so accountInfo is shared with the activity and its other fragments;
    // activity!! throws if this is read while detached, so the first read happens in
    // onActivityCreated.
    val viewModel: AccountViewModel by lazy {
        ViewModelProviders
            .of(activity!!).get(AccountViewModel::class.java)
    }

    // Assigned in onActivityCreated before the next button gets its click listener, so
    // onVerifyNextClicked never reads it uninitialised.
    private lateinit var loadingDialog: DialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_user_info_verify_mpf, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // 英文姓名未填写时处理姓名输入框，否则证件号码未填写时处理证件号码输入框
        if (viewModel.accountInfo.userId.isNullOrEmpty()) {
            // At most one field gets the keyboard: the name input when userId is empty, otherwise
            // the identification number input when sessionKey is empty; with both set, no keyboard
            // is shown.
            VerificationCodeHelper.showKeyboard(context!!, cet_account_holder_english_name)
        }
        else if (viewModel.accountInfo.sessionKey.isNullOrEmpty()) {
            VerificationCodeHelper.showKeyboard(context!!, cet_mpf_holder_identification_number)
        }


        loadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!, action = MpfVerifyAction(this))

        val nameWatcher = MpfNameTextWatcher(this)
        val idWatcher = MpfIdNumberTextWatcher(this)
        val dobWatcher = MpfBirthDateListener(this)
        cet_account_holder_english_name.addTextChangedListener(nameWatcher)
        cet_mpf_holder_identification_number.addTextChangedListener(idWatcher)

        // A stored token is parsed as yyyy-MM-dd, while the default 01/01/1980 is parsed as
        // MM/dd/yyyy; e.g. token "1990-03-15" preselects March 15, 1990, and a null or empty token
        // preselects January 1, 1980.
        val builder = CommonDialogs.buildTimePickerConfig(context!!, dobWatcher)
        if (viewModel.accountInfo.token.isNullOrEmpty()) builder.selectedDate = AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
        else builder.selectedDate = AppUtils.parseDate(viewModel.accountInfo.token, "yyyy-MM-dd")
        // Built once here and reused for every tap on the date-of-birth field.
        val timePickerDialog = builder.build()
        tv_mpf_date_of_birth.setOnClickListener { showDatePicker(timePickerDialog, it) }


        rtv_verify_next.setOnClickListener { onVerifyNextClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showDatePicker(timePickerDialog: TimePickerDialog, view: View?) {
        timePickerDialog.show()
    }

    private fun onVerifyNextClicked(view: View?) {
        loadingDialog.show()
    }

    // Public, so it can be called from outside the fragment; a null or empty value in any of
    // userId, token or sessionKey disables the button, e.g. an empty token keeps it disabled even
    // when name and id are set.
    fun updateNextButton() {

        if (viewModel.accountInfo.userId.isNullOrEmpty()
            || viewModel.accountInfo.token.isNullOrEmpty()
            || viewModel.accountInfo.sessionKey.isNullOrEmpty()
        ) {
            // Both branches set the colour, redraw through updateBackground and set isEnabled, so
            // the button's look and clickability always change together.
            rtv_verify_next.delegate.backgroundColor =
                ContextCompat.getColor(context!!, R.color.resources_color_4d_052f6d)
            rtv_verify_next.delegate.updateBackground()
            rtv_verify_next.isEnabled = false
        } else {
            rtv_verify_next.delegate.backgroundColor =
                ContextCompat.getColor(context!!, R.color.resources_color_052f6d)
            rtv_verify_next.delegate.updateBackground()
            rtv_verify_next.isEnabled = true
        }
    }
}

/*
 * Shows a verification form with two text inputs, a date-of-birth picker and a next button, all
 * backed by the AccountViewModel that the host activity shares. The two text watchers and the date
 * listener are each given this fragment. updateNextButton reads pwdHash, salt and token from
 * accountInfo and enables the button only when all three are non-empty. Pressing the button only
 * shows a loading dialog built with an EbVerifyAction for this fragment.
 */
package com.soltalio.yflink.module.account.controller.userverification.eb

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
import eb.verify.EbMemberIdTextWatcher
import eb.verify.EbBirthDateListener
import eb.verify.EbPolicyNumberTextWatcher
import eb.verify.EbVerifyAction
import app.account.login.AccountViewModel
import app.account.session.CommonDialogs
import app.util.AppUtils
import kotlinx.android.synthetic.main.account_fragment_user_info_verify_eb.*

class EbUserInfoVerifyFragment : BaseFragment() {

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
        return inflater.inflate(R.layout.account_fragment_user_info_verify_eb, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 保单号未填写时处理保单号输入框，否则会员号码未填写时处理会员号码输入框
        if (viewModel.accountInfo.pwdHash.isNullOrEmpty()) {
            // At most one field gets the keyboard: the policy number input when pwdHash is empty,
            // otherwise the member id input when salt is empty; with both set, no keyboard is
            // shown.
            VerificationCodeHelper.showKeyboard(context!!, cet_eb_policy_number)
        }
        else if (viewModel.accountInfo.salt.isNullOrEmpty()) {
            VerificationCodeHelper.showKeyboard(context!!, cet_eb_member_id)
        }


        loadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!, action = EbVerifyAction(this))

        val policyNumberWatcher = EbPolicyNumberTextWatcher(this)
        val memberIdWatcher = EbMemberIdTextWatcher(this)
        val dobWatcher = EbBirthDateListener(this)
        cet_eb_policy_number.addTextChangedListener(policyNumberWatcher)
        cet_eb_member_id.addTextChangedListener(memberIdWatcher)

        // The picker opens on token parsed as MM/dd/yyyy, or on 01/01/1980 when token is null or
        // empty; e.g. token "03/15/1990" preselects March 15, 1990.
        val builder = CommonDialogs.buildTimePickerConfig(context!!, dobWatcher)
        if (viewModel.accountInfo.token.isNullOrEmpty()) builder.selectedDate = AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
        else builder.selectedDate = AppUtils.parseDate(viewModel.accountInfo.token, "MM/dd/yyyy")
        // Built once here and reused for every tap on the date-of-birth field.
        val timePickerDialog = builder.build()
        tv_eb_date_of_birth.setOnClickListener { showDatePicker(timePickerDialog, it) }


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
    // pwdHash, salt or token disables the button, e.g. an empty salt keeps it disabled whatever
    // the other two hold.
    fun updateNextButton() {
        if (viewModel.accountInfo.pwdHash.isNullOrEmpty()
            || viewModel.accountInfo.salt.isNullOrEmpty()
            || viewModel.accountInfo.token.isNullOrEmpty()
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

/*
 * Shows the result screen once a company record is linked, taking its message from the
 * BindAccountViewModel that it shares with the host activity. While binding is in progress it
 * shows a single verification-success text. Otherwise it builds one sentence from string
 * resources, adding optional account labels chosen by flags on accountStatus. The finish button
 * hands control back to the activity's back navigation.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.base.BaseFragment
import com.soltalio.yflink.module.account.R
import app.account.login.BindAccountViewModel
import kotlinx.android.synthetic.main.account_fragment_link_company_record_success.*

class LinkCompanyRecordSuccessFragment : BaseFragment() {
    // Scoped to the activity, so this is the same model instance that earlier screens filled in.
    // The activity!! call throws if the model is first used while the fragment is detached.
    internal val viewModel: BindAccountViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BindAccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_link_company_record_success, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (viewModel.bindingInProgress) {
            tv_processing_result_tips.text = getString(R.string.resources_text_verify_personal_info_success)
        } else {
            // Worked example: with hasMore set and only pageIndex equal to 1, the parts joined in
            // order are the connected text, the insurance account, a comma, the MPF account, and
            // then the record text.
            val sb = StringBuffer()
            sb.append(getString(R.string.resources_text_have_successfully_connected))
            sb.append(getString(R.string.resources_text_insurance_account))
            // Extra account labels are added only when the user agreed to link the other records
            // (the feeder bind). Each flag equal to 1
            // appends a comma and one label, so with all three set the text gets three extra
            // labels.
            if (viewModel.accountStatus.hasMore) {
                if (viewModel.accountStatus.pageIndex == 1) {
                    sb.append(getString(R.string.resources_text_comma))
                    sb.append(getString(R.string.resources_text_mpf_account))
                }
                if (viewModel.accountStatus.total == 1) {
                    sb.append(getString(R.string.resources_text_comma))
                    sb.append(getString(R.string.resources_text_employee_benefit_account))
                }

                if (viewModel.accountStatus.offset == 1) {
                    sb.append(getString(R.string.resources_text_comma))
                    sb.append(getString(R.string.resources_text_cpf_account))
                }
            }
            // The record label closes the sentence in every case, including when no extra labels
            // were added.
            sb.append(getString(R.string.resources_text_record))
            tv_processing_result_tips.text = sb
        }

        // When the fragment is detached, activity is null and the click does nothing.
        rtv_processing_complete.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Shows the result of linking a CPF account, building one message from the linkStatus of the
 * activity-scoped AddMpfAccountViewModel. The done button closes the screen through the activity's
 * back handling.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.cpf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders.of
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel
import app.base.BaseFragment

/**
 * CPF关联--关联成功
 *
 */

class LinkCpfAccountSuccessFragment : BaseFragment() {

    internal val viewModel: AddMpfAccountViewModel by lazy {
        of(activity!!).get(AddMpfAccountViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // For a registered status with insuranceFlag 1 and mpfFlag 1, the text is connected + CPF
        // + comma + insurance + comma + MPF + record. When isRegistered is false, no flag is read.
        val sb = StringBuffer()

        sb.append(context!!.getString(R.string.resources_text_have_successfully_connected)).append(context!!.getString(R.string.resources_text_cpf_account))
        if (viewModel.linkStatus.isRegistered) {
            // Only a flag value of exactly 1 adds an account name; any other value leaves it out.
            if (viewModel.linkStatus.insuranceFlag == 1) {
                sb.append(context!!.getString(R.string.resources_text_comma)).append(context!!.getString(R.string.resources_text_insurance_account))
            }
            if (viewModel.linkStatus.employeeBenefitFlag == 1) {
                sb.append(context!!.getString(R.string.resources_text_comma)).append(context!!.getString(R.string.resources_text_employee_benefit_account))
            }
            if (viewModel.linkStatus.mpfFlag == 1) {
                sb.append(context!!.getString(R.string.resources_text_comma)).append(context!!.getString(R.string.resources_text_mpf_account))
            }
        }
        sb.append(context!!.getString(R.string.resources_text_record))
        requireView().findViewById<TextView>(R.id.tv_processing_result_tips).text = sb
        requireView().findViewById<RoundTextView>(R.id.rtv_processing_complete)
            .setOnClickListener {
                // The safe call does nothing if the fragment is already detached.
                activity?.onBackPressed()
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.account_fragment_link_cpf_account_success,
            container,
            false
        )
    }
}

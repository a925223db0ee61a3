/*
 * Shows the closing message once an account is linked, built from string resources and the link
 * flags in the AddMpfAccountViewModel shared with the activity. Its finish button calls the
 * activity's onBackPressed, where this fragment is the one whose type triggers the success exit.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.base.BaseFragment
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel

class LinkMpfAccountSuccessFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.account_fragment_link_mpf_account_success,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pieces are joined in a fixed order. For example, with isRegistered true, insuranceFlag
        // 1, employeeBenefitFlag 0 and cpfFlag 1, the text is the connected text, then the MPF
        // account text, then comma + insurance, then comma + CPF, then the record text. A flag
        // counts only when it equals exactly 1. When isRegistered is false, the text has just the
        // first two parts and the record text.
        val text = StringBuffer().apply {
            append(context!!.getString(R.string.resources_text_have_successfully_connected))
            append(context!!.getString(R.string.resources_text_mpf_account))
            if (viewModel.linkStatus.isRegistered) {
                if (viewModel.linkStatus.insuranceFlag == 1) {
                    append(context!!.getString(R.string.resources_text_comma))
                    append(context!!.getString(R.string.resources_text_insurance_account))
                }
                if (viewModel.linkStatus.employeeBenefitFlag == 1) {
                    append(context!!.getString(R.string.resources_text_comma))
                    append(context!!.getString(R.string.resources_text_employee_benefit_account))
                }
                if (viewModel.linkStatus.cpfFlag == 1) {
                    append(context!!.getString(R.string.resources_text_comma))
                    append(context!!.getString(R.string.resources_text_cpf_account))
                }
            }
            append(context!!.getString(R.string.resources_text_record))
        }

        requireView().findViewById<TextView>(R.id.tv_processing_result_tips).apply {
            setText(text)
        }

        requireView().findViewById<RoundTextView>(R.id.rtv_processing_complete).apply {
            setOnClickListener {
                // Back goes through the activity, so the success branch there picks the result or
                // the next route.
                activity?.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The model is scoped to the activity, so this fragment gets the same instance the holder-info
     * screen filled in. Being lazy, it is created on first read, which must happen while the
     * fragment is attached.
     */
    internal val viewModel by lazy {
        ViewModelProviders.of(activity!!)
                .get(AddMpfAccountViewModel::class.java)
    }
}

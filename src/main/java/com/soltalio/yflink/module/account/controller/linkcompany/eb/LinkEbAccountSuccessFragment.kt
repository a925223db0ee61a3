/*
 * Builds the confirmation text shown after an account link succeeds and wires a finish button to
 * the host activity's back handling. The text is assembled from string resources and the
 * `accountStatus` of an `EbAccountCheckViewModel`. That view model is taken from the activity
 * scope, so it holds whatever earlier screens in the same activity stored there. The fragment
 * reads no state of its own.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.eb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R
import app.account.login.EbAccountCheckViewModel
import app.base.BaseFragment

class LinkEbAccountSuccessFragment : BaseFragment() {

    internal val viewModel
            by lazy {
                // `activity!!` throws if the fragment is detached on first access; after that, the
                // lazy value is cached for the fragment's lifetime.
                ViewModelProviders.of(activity!!).get(EbAccountCheckViewModel::class.java)
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.account_fragment_link_eb_account_success,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A `StringBuffer` is a `CharSequence`, so inside `with` the buffer itself is assigned as
        // the text. For example, with `hasMore` true, `pageSize` 1, `pageIndex` 0 and `offset` 1,
        // the result is the connected text, the employee-benefit text, a comma with the insurance
        // text, a comma with the CPF text, and then the record text.
        with(StringBuffer()) {
            append(requireContext().getString(R.string.resources_text_have_successfully_connected))
            append(requireContext().getString(R.string.resources_text_employee_benefit_account))
            // Extra accounts are listed only when the user agreed to link the other records, and
            // each flag must equal exactly 1 to be shown.
            if (viewModel.accountStatus.hasMore) {
                // The extra accounts are appended in a fixed order: insurance, MPF, then CPF. Each
                // one is preceded by its own comma resource.
                if (viewModel.accountStatus.pageSize == 1) {
                    append(requireContext().getString(R.string.resources_text_comma))
                    append(requireContext().getString(R.string.resources_text_insurance_account))
                }
                if (viewModel.accountStatus.pageIndex == 1) {
                    append(requireContext().getString(R.string.resources_text_comma))
                    append(requireContext().getString(R.string.resources_text_mpf_account))
                }
                if (viewModel.accountStatus.offset == 1) {
                    append(requireContext().getString(R.string.resources_text_comma))
                    append(requireContext().getString(R.string.resources_text_cpf_account))
                }
            }

            append(requireContext().getString(R.string.resources_text_record))

            requireView().findViewById<TextView>(R.id.tv_processing_result_tips).text = this
        }

        requireView()
            .findViewById<RoundTextView>(R.id.rtv_processing_complete)
            .setOnClickListener {
                // A click that arrives after the fragment has been detached is ignored instead of
                // throwing.
                val activity = activity ?: return@setOnClickListener
                activity.onBackPressed()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

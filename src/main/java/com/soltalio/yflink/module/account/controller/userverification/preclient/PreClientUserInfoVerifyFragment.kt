/*
 * Builds the pre-client identity check screen: onCreateView inflates the layout, then
 * onActivityCreated attaches a PreClientInputWatcher to the identity number field and makes the
 * next button show a loading dialog whose handler gets this fragment. The view model is shared
 * with the host activity and gets isVerified set to true when first read.
 */
package com.soltalio.yflink.module.account.controller.userverification.preclient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.platform.modules.business.account.R
import k.r.b.e.a.i.verification.preclient.PreClientDialogHandler
import k.r.b.e.a.i.verification.preclient.PreClientInputWatcher
import app.account.login.AccountViewModel
import app.account.session.CommonDialogs
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import app.base.BaseFragment
import app.ui.dialog.DialogHelper

class PreClientUserInfoVerifyFragment : BaseFragment() {
    internal val accountViewModel: AccountViewModel by lazy {
        // Scoped to the host activity, so every fragment of that activity gets the same instance;
        // lazy means isVerified is set only on first access, and activity!! throws if the fragment
        // is detached at that moment.
        ViewModelProvider(activity!!).get(AccountViewModel::class.java).apply { this.isVerified = true }
    }


    private lateinit var loadingDialog: DialogHelper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activityContext = context!!
        // The dialog is built here but only shown from the next button below.
        loadingDialog =
            CommonDialogs.showLoadingDialogWithTips(activityContext, handler = PreClientDialogHandler(this))


        val inputTextWatcher = PreClientInputWatcher(this)
        // requireView succeeds here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        requireView().findViewById<EditTextFieldView>(R.id.cet_identity_number).addTextChangedListener(inputTextWatcher)

        requireView().findViewById<RoundTextView>(R.id.rtv_verify_next).setOnClickListener {
            loadingDialog.show()
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_fragment_user_info_verify_pre_client, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

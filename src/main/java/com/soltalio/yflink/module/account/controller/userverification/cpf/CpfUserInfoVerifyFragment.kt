/*
 * Collects the CPF holder's English name, date of birth and identification number. Its progress is
 * judged from the userId, token and sessionKey fields of an AccountViewModel scoped to the
 * activity. onActivityCreated opens the keyboard on the first empty input and builds a loading
 * dialog whose action is CpfSubmitHandler. It also attaches the name, date and number listeners,
 * each given this fragment, and prepares a date picker. The next button only shows the loading
 * dialog. updateNextButtonState enables or dims that button from the same three fields.
 */
package com.soltalio.yflink.module.account.controller.userverification.cpf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.R.color as ColorRes
import com.soltalio.yflink.module.account.R.layout as LayoutResources
import app.resources.drawable2.ViewIds
import k.r.b.e.a.i.verification.cpf.CpfBirthDateListener
import k.r.b.e.a.i.verification.cpf.CpfNameInputWatcher
import k.r.b.e.a.i.verification.cpf.CpfNumberInputWatcher
import k.r.b.e.a.i.verification.cpf.CpfSubmitHandler
import app.account.login.AccountViewModel
import app.divider.TimePickerDialog
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import app.util.AppUtils
import app.base.BaseFragment
import app.android.VerificationCodeHelper
import app.ui.dialog.DialogHelper

class CpfUserInfoVerifyFragment : BaseFragment() {

    lateinit var loadingDialog: DialogHelper

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Created on first access. The fragment must be attached by then, or activity!! throws.
     */
    private val viewModelLazy by lazy {
        ViewModelProviders.of(activity!!).get(
            AccountViewModel::class.java
        )
    }

    fun getViewModel(): AccountViewModel {
        return viewModelLazy
    }

    // The next button is only enabled once all three fields are filled
    fun updateNextButtonState() {
        val accountInfo = getViewModel().accountInfo
        // If any of userId, token or sessionKey is null or empty, the button gets the dimmed
        // colour and is disabled. Only when all three are present does it get the full colour and
        // become enabled.
        if (accountInfo.userId.isNullOrEmpty() ||
            accountInfo.token.isNullOrEmpty() ||
            accountInfo.sessionKey.isNullOrEmpty()
        ) {
            val delegate = (findViewCached(ViewIds.rtv_verify_next) as RoundTextView).delegate
            delegate.backgroundColor = ContextCompat.getColor(context!!, ColorRes.resources_color_4d_052f6d)
            delegate.updateBackground()
            (findViewCached(ViewIds.rtv_verify_next) as RoundTextView).isEnabled = false
        } else {
            val delegate = (findViewCached(ViewIds.rtv_verify_next) as RoundTextView).delegate
            delegate.backgroundColor = ContextCompat.getColor(context!!, ColorRes.resources_color_052f6d)
            delegate.updateBackground()
            (findViewCached(ViewIds.rtv_verify_next) as RoundTextView).isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.account_fragment_user_info_verify_cpf, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModel = viewModelLazy
        val accountInfo = viewModel.accountInfo
        // The keyboard opens on the name field when userId is empty, otherwise on the number field
        // when sessionKey is empty. If both are set, it does not open.
        if (accountInfo.userId.isNullOrEmpty()) {
            VerificationCodeHelper.showKeyboard(
                context!!,
                (findViewCached(ViewIds.cet_account_holder_english_name) as EditTextFieldView)
            )
        } else if (accountInfo.sessionKey.isNullOrEmpty()) {
            VerificationCodeHelper.showKeyboard(
                context!!,
                (findViewCached(ViewIds.cet_cpf_holder_identification_number) as EditTextFieldView)
            )
        }

        this@CpfUserInfoVerifyFragment.loadingDialog =
                CommonDialogs.showLoadingDialogWithTips(
                    context!!,
                    action = CpfSubmitHandler(this)
                )
        val nameListener = CpfNameInputWatcher(this)
        val dateListener = CpfBirthDateListener(this)
        val idNumberWatcher = CpfNumberInputWatcher(this)

        (findViewCached(ViewIds.cet_account_holder_english_name) as EditTextFieldView).addTextChangedListener(nameListener)

        val builder = CommonDialogs.buildTimePickerConfig(context!!, dateListener)
        // With no token the picker starts at 1 January 1980. Otherwise the token is parsed as
        // yyyy-MM-dd, so "1990-05-17" preselects 17 May 1990.
        builder.selectedDate = if (viewModelLazy.accountInfo.token.isNullOrEmpty()) {
            AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
        } else {
            AppUtils.parseDate(viewModelLazy.accountInfo.token, "yyyy-MM-dd")
        }
        // The dialog is built once, so its preselected date is fixed when this method runs. Every
        // click reuses the same dialog.
        val dateDialog: TimePickerDialog = builder.build()
        (findViewCached(ViewIds.tv_cpf_date_of_birth) as TextView).setOnClickListener {
            dateDialog.show()
        }

        (findViewCached(ViewIds.cet_cpf_holder_identification_number) as EditTextFieldView).addTextChangedListener(idNumberWatcher)

        (findViewCached(ViewIds.rtv_verify_next) as RoundTextView).setOnClickListener {
            // The loading dialog carries CpfSubmitHandler as its action.
            loadingDialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views so that a recreated view hierarchy is not served stale references.
        cachedViews.clear()
    }

    fun findViewCached(viewId: Int): View? {
        // Looks in the cache first, then in the fragment's root view. A null result is not cached,
        // so a missing view is searched for again on the next call.
        return cachedViews[viewId] ?: view?.findViewById<View>(viewId).also {
            if (it != null) {
                cachedViews[viewId] = it
            }
        }
    }
}

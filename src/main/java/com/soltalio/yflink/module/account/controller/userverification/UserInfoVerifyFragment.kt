/*
 * Collects name, birth date and identity number into the shared AccountViewModel.accountInfo and
 * enables the next button only when all three are non-empty. onActivityCreated does all the
 * wiring: it opens the keyboard on the first empty field, builds a date picker preselected from
 * the stored date or a default, and attaches the text watchers. Pressing the button shows the
 * loading dialog, whose UserInfoSubmitAction listener carries the submission. Views come from an
 * id cache that is emptied in onDestroyView.
 */
package com.soltalio.yflink.module.account.controller.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.account.R
import app.account.login.AccountViewModel
import account.verification.fragment.BirthDateSelectListener
import app.account.verification.fragment.IdentityNumberTextWatcher
import account.verification.fragment.UserInfoVerifyRequestAction as UserInfoSubmitAction
import app.account.verification.fragment.UserNameTextWatcher
import app.android.VerificationCodeHelper
import app.base.BaseFragment
import app.network.config.ArrayListBuilder
import app.account.session.CommonDialogs
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import app.util.AppUtils

class UserInfoVerifyFragment : BaseFragment() {

    /**
     * The model is scoped to the activity, so setting isVerified to false when this delegate
     * creates it resets a flag the other screens share.
     */
    val viewModel: AccountViewModel by ArrayListBuilder.createLazy {
        ViewModelProvider(
            activity!!).get(AccountViewModel::class.java).also {
            it.isVerified = false
        }
    }
    private lateinit var loadingDialog: DialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_fragment_user_info_verify, container, false)
    }

    fun refreshNextButton() {
        val accountModel = viewModel.accountInfo
        // For example, with name and identity number filled but birthDate empty, isEnable is
        // false, so the button gets the second colour and stops taking clicks.
        val isEnable = !accountModel.name.isNullOrEmpty() && !accountModel.birthDate.isNullOrEmpty() && !accountModel.identityNumber.isNullOrEmpty()
        (findChildView(R.id.rtv_verify_next) as RoundTextView).delegate.backgroundColor = if (isEnable) ContextCompat.getColor(context!!, R.color.resources_color_052f6d) else ContextCompat.getColor(context!!, R.color.resources_color_4d_052f6d)
        (findChildView(R.id.rtv_verify_next) as RoundTextView).delegate.updateBackground()
        (findChildView(R.id.rtv_verify_next) as RoundTextView).isEnabled = isEnable
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val accountInfo = viewModel.accountInfo

        if (accountInfo.name.isNullOrEmpty()) {
            // At most one field opens the keyboard: the name if it is empty, otherwise the
            // identity number if that is empty; birth date is not checked.
            VerificationCodeHelper.showKeyboard(context!!, findChildView(R.id.cet_user_name) as EditTextFieldView)
        } else if (accountInfo.identityNumber.isNullOrEmpty()) {
            VerificationCodeHelper.showKeyboard(context!!, findChildView(R.id.cet_identity_number) as EditTextFieldView)
        }
        // The button only shows this dialog; the submit work is done by the listener given here.
        loadingDialog = CommonDialogs.showLoadingWithListener(context!!, listener = UserInfoSubmitAction(this))

        val builder = CommonDialogs.buildTimePickerConfig(context!!,
            BirthDateSelectListener(this)
        )
        // A stored date is parsed as yyyy-MM-dd, and an empty one defaults to 01/01/1980 parsed as
        // MM/dd/yyyy. The picker is built once, so its preselection reflects the value at this
        // point.
        builder.selectedDate = viewModel.accountInfo.birthDate.run {
            if (this.isNullOrEmpty()) {
                AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
            } else {
                AppUtils.parseDate(viewModel.accountInfo.birthDate, "yyyy-MM-dd")
            }
        }
        val dialog = builder.build()

        (findChildView(R.id.cet_user_name) as EditTextFieldView).addTextChangedListener(
            UserNameTextWatcher(this))

        (findChildView(R.id.tv_date_of_birth) as TextView).setOnClickListener {
            // The same dialog instance is reused for every tap.
            dialog.show()
        }

        (findChildView(R.id.cet_identity_number) as EditTextFieldView).addTextChangedListener(IdentityNumberTextWatcher(this))

        (findChildView(R.id.rtv_verify_next) as RoundTextView).setOnClickListener {
            // A disabled button receives no clicks, so this runs only after refreshNextButton has
            // enabled it.
            loadingDialog.show()
        }


    }



    private val viewCache = mutableMapOf<Int,View>()

    /**
     * Only views that are found get stored, so a missing id returns null and is looked up again on
     * the next call.
     */
    fun findChildView(viewId: Int): View? {
        return viewCache.getOrElse(viewId) {
            view?.findViewById<View>(viewId)?.apply {
                viewCache[viewId] = this
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // 清除视图引用缓存
        viewCache.clear()
    }
}

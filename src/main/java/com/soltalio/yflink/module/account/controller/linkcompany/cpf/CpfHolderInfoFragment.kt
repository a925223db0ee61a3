/*
 * Collects a CPF holder's English name, date of birth and ID number and then starts the holder
 * check. All input is kept in bindInfo of an AddMpfAccountViewModel scoped to the host activity.
 * The watchers and the date listener are built with this fragment, and updateBindButtonState reads
 * bindInfo back to set the bind button. Views are wired in onActivityCreated. Tapping bind opens a
 * loading dialog whose action subscribes to observeHolderCheck.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.cpf

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.account.cpf.ui.CpfBirthDateListener
import app.account.cpf.ui.CpfHolderErrorDialogHandler
import app.account.cpf.ui.CpfHolderNameWatcher
import app.account.cpf.ui.CpfHolderNextAction
import app.account.cpf.ui.CpfIdNumberWatcher
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel
import app.account.session.CommonDialogs
import app.base.BaseFragment
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import app.divider.TimePickerDialog
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.DrawableIds
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import androidx.core.content.ContextCompat
import app.util.AppUtils

class CpfHolderInfoFragment : BaseFragment() {

    private lateinit var nameTextWatcher: TextWatcher
    private lateinit var iDNumberTextWatcher: TextWatcher
    private lateinit var timeSelectedListener: TimePickerDialog.OnDateSelectedListener
    /**
     * The view model is scoped to the activity, so bindInfo is shared with any other fragment of
     * that activity and kept when this fragment's view is recreated. activity!! throws if this is
     * first read while the fragment is detached.
     */
    internal val viewModel: AddMpfAccountViewModel by lazy {
        ViewModelProviders.of(activity!!).get(AddMpfAccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.account_fragment_add_cpf_account, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is assembled in code: first a back icon item that calls onBackClick, then a
        // bold 16sp title with the link company record text.
        requireView().findViewById<CustomToolbar>(ViewIds.ct_cpf_holder_info).also {
            it.setBottomLineVisible(true)
            it.addMenuItem(IconMenuItem(it.context!!, 0).apply {
                iconResId = DrawableIds.resources_ic_navi_back
                clickListener = View.OnClickListener { view -> onBackClick(view) }
            })
            it.addMenuItem(TitleMenuItem(context!!)).tvTitle.apply {
                setTextColor(ContextCompat.getColor(context!!, ColorRes.resources_color_33))
                setTextSize(16f)
                typeface = Typeface.DEFAULT_BOLD
                text = getString(StringResources.resources_text_link_company_record)
            }
        }

        // These lateinit fields must be assigned before the view setup below reads them, or Kotlin
        // throws UninitializedPropertyAccessException.
        nameTextWatcher = CpfHolderNameWatcher(this)
        timeSelectedListener = CpfBirthDateListener(this)
        iDNumberTextWatcher = CpfIdNumberWatcher(this)

        requireView().findViewById<EditTextFieldView>(ViewIds.cet_account_holder_english_name).apply {
            addTextChangedListener(nameTextWatcher)
        }

        // The picker starts on 01/01/1980 when no date of birth is stored. Otherwise it parses a
        // stored value such as "03/15/1990" with the same MM/dd/yyyy pattern. It is built once
        // here, so its starting date reflects bindInfo at this moment.
        val timePickerDialog = CommonDialogs
            .buildTimePickerConfig(context!!, timeSelectedListener)
            .apply {
                if (viewModel.bindInfo.dateOfBirth.isNullOrEmpty()) {
                    selectedDate = AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
                } else {
                    selectedDate = AppUtils.parseDate(viewModel.bindInfo.dateOfBirth, "MM/dd/yyyy")
                }
            }
            .build()
        requireView().findViewById<TextView>(ViewIds.tv_cpf_date_of_birth).apply {
            setOnClickListener { onDateOfBirthClick(timePickerDialog, it) }
        }

        requireView().findViewById<EditTextFieldView>(ViewIds.cet_cpf_holder_identification_number).apply {
            addTextChangedListener(iDNumberTextWatcher)
        }

        requireView().findViewById<RoundTextView>(ViewIds.rtv_binding).apply {
            setOnClickListener { onBindClick(it) }
        }

        requireView().findViewById<TextView>(ViewIds.tv_note_items).apply {
            // LinkMovementMethod makes the clickable spans in the built text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = CommonDialogs.buildLinkCompanyText(this@CpfHolderInfoFragment.context!!, 3)
        }

        // With no stored date, the label shows the please-choose text in the 052f6d colour.
        // Otherwise it shows the stored string in the 33 colour.
        if (viewModel.bindInfo.dateOfBirth.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tv_cpf_date_of_birth).apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_052f6d))
                text = getString(StringResources.resources_text_please_choose)
            }
        }else{
            requireView().findViewById<TextView>(ViewIds.tv_cpf_date_of_birth).apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_33))
                text = viewModel.bindInfo.dateOfBirth
            }
        }
    }

    private fun onDateOfBirthClick(timePickerDialog: TimePickerDialog, it: View) {
        // Shows the single dialog built in onActivityCreated rather than creating a new one on
        // each tap.
        timePickerDialog.show()
    }


    /**
     * The bind button is enabled only when english name, date of birth and ID number
     * are all non-empty. A null or empty value in any of them disables it.
     */
    fun updateBindButtonState(fragment: CpfHolderInfoFragment) {
        // Reads the passed fragment rather than this one. The disabled state uses the 4d_052f6d
        // background colour and the enabled state uses 052f6d, each applied through the delegate's
        // updateBackground.
        if (fragment.viewModel.bindInfo.englishName.isNullOrEmpty()
            || fragment.viewModel.bindInfo.dateOfBirth.isNullOrEmpty()
            || fragment.viewModel.bindInfo.idNumber.isNullOrEmpty()
        ) {
            fragment.requireView().findViewById<RoundTextView>(ViewIds.rtv_binding).run {
                delegate.backgroundColor = ContextCompat.getColor(fragment.context!!,ColorRes.resources_color_4d_052f6d)
                delegate.updateBackground()
                isEnabled=false
            }
        }else{
            fragment.requireView().findViewById<RoundTextView>(ViewIds.rtv_binding).run {
                delegate.backgroundColor = ContextCompat.getColor(fragment.context!!,ColorRes.resources_color_052f6d)
                delegate.updateBackground()
                isEnabled=true
            }
        }
    }
    private fun onBackClick(view: View) {
        // Sends the toolbar arrow through the activity's onBackPressed, so it follows the same
        // back handling as the system key; nothing happens when the fragment is detached.
        activity?.onBackPressed()
    }
    private fun onBindClick(it: View) {
        // The check starts only inside the loading dialog's action. Both handlers receive that
        // dialog and this fragment, and the returned disposables are added to destroyDisposables.
        CommonDialogs.showLoadingDialogWithTips(context!!, action = {dialog ->
            viewModel.observeHolderCheck(CpfHolderNextAction(this, dialog), CpfHolderErrorDialogHandler(dialog, this)).also {
                destroyDisposables.addAll(it)
            }
        }).show()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

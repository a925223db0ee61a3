/*
 * Collects the account holder's English name, date of birth and ID number, then starts the account
 * check through the AddMpfAccountViewModel shared with the activity. onActivityCreated builds the
 * toolbar, attaches a name watcher, an ID watcher and a date listener (each given this fragment),
 * and sets up the birth-date picker, the bind button and the notes text. updateBindButton reads
 * the three holderInfo fields to switch the bind button's look and enabled state. It is internal,
 * so code outside this class in the module can call it. The bind button shows a loading dialog
 * while viewModel.checkMpfAccount runs, with follow-up and error handling passed in as objects
 * that get the fragment and that dialog.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.base.BaseFragment
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import app.divider.IconMenuItem
import app.divider.TimePickerDialog
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.viewmodel.AddMpfAccountViewModel
import app.account.session.CommonDialogs
import app.util.AppUtils
import k.r.b.e.a.i.h0.mpfverify.BirthDateListener
import k.r.b.e.a.i.h0.mpfverify.HolderIdWatcher
import k.r.b.e.a.i.h0.mpfverify.HolderInfoNextAction
import k.r.b.e.a.i.h0.mpfverify.HolderNameWatcher
import k.r.b.e.a.i.h0.mpfverify.MpfHolderInfoErrorHandler

class MpfHolderInfoFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.account_fragment_add_mpf_account,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<CustomToolbar>(R.id.ct_mpf_holder_info).apply {
            setBottomLineVisible(true)

            // The back icon hands off to the activity, and because this fragment is not the
            // success screen, the activity sets RESULT_CANCELED.
            addMenuItem(IconMenuItem(context, 0).apply {
                iconResId = R.drawable.resources_ic_navi_back
                clickListener = View.OnClickListener {
                    activity?.onBackPressed()
                }
            })

            addMenuItem(TitleMenuItem(this@MpfHolderInfoFragment.context!!)).apply {
                tvTitle.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                    text = getString(R.string.resources_text_link_company_record)
                }
            }
        }

        // The lateinit fields are assigned here, before the lines below attach them. Reading them
        // any earlier would throw.
        nameTextWatcher = HolderNameWatcher(this)
        timeSelectedListener = BirthDateListener(this)
        iDNumberTextWatcher = HolderIdWatcher(this)


        requireView().findViewById<EditTextFieldView>(R.id.cet_account_holder_english_name).apply {
            addTextChangedListener(nameTextWatcher)
        }

        // The picker starts on the stored birth date if there is one, otherwise on 01/01/1980.
        // Both are parsed with "MM/dd/yyyy", so a stored "03/15/1990" opens on 15 March 1990.
        val timePickerConfig = CommonDialogs.buildTimePickerConfig(
            context!!,
            timeSelectedListener
        )

        if (viewModel.holderInfo.dateOfBirth.isNullOrEmpty()) {
            timePickerConfig.selectedDate = AppUtils.parseDate("01/01/1980", "MM/dd/yyyy")
        } else {
            timePickerConfig.selectedDate = AppUtils.parseDate(viewModel.holderInfo.dateOfBirth, "MM/dd/yyyy")
        }

        // One dialog is built per onActivityCreated, and every tap on the date label shows that
        // same instance.
        val birthDayPicker = timePickerConfig.build()

        requireView().findViewById<TextView>(R.id.tv_mpf_date_of_birth).apply {
            setOnClickListener {
                birthDayPicker.show()
            }
        }

        requireView().findViewById<EditTextFieldView>(R.id.cet_mpf_holder_identification_number)
            .apply {
                addTextChangedListener(iDNumberTextWatcher)
            }

        requireView().findViewById<RoundTextView>(R.id.rtv_binding).apply {
            setOnClickListener {
                // The check runs while the loading dialog is shown
                CommonDialogs.showLoadingDialogWithTips(this@MpfHolderInfoFragment.context!!) { loadingDialog ->
                    val disposable = viewModel.checkMpfAccount(
                        HolderInfoNextAction(this@MpfHolderInfoFragment, loadingDialog),
                        MpfHolderInfoErrorHandler(loadingDialog, this@MpfHolderInfoFragment)
                    )
                    // The same disposable goes into destroyDisposables and is also the lambda's
                    // return value, so both the fragment and the loading dialog hold it.
                    destroyDisposables.addAll(disposable)
                    disposable
                }.show()
            }
        }
        // LinkMovementMethod makes link spans in the notes text react to taps. Without it, they
        // would show but not respond.
        requireView().findViewById<TextView>(R.id.tv_note_items).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        requireView().findViewById<TextView>(R.id.tv_note_items).apply {
            // buildLinkCompanyText is called with 1. Its meaning is defined in CommonDialogs.
            text = CommonDialogs.buildLinkCompanyText(this@MpfHolderInfoFragment.context!!, 1)
        }

        // With no stored date, the label shows the "please choose" prompt in the 052f6d color.
        // Otherwise it shows the stored date string in color 33.
        if (viewModel.holderInfo.dateOfBirth.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_mpf_date_of_birth).apply {
                setTextColor(ContextCompat.getColor(context, R.color.resources_color_052f6d))
                text = getString(R.string.resources_text_please_choose)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_mpf_date_of_birth).apply {
                setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
                text = viewModel.holderInfo.dateOfBirth
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal val viewModel by lazy {
        ViewModelProviders.of(activity!!)
            .get(AddMpfAccountViewModel::class.java)
    }

    /**
     * All three are assigned in onActivityCreated and are kept only to be attached to their views.
     */
    private lateinit var nameTextWatcher: TextWatcher
    private lateinit var timeSelectedListener: TimePickerDialog.OnDateSelectedListener
    private lateinit var iDNumberTextWatcher: TextWatcher

    // The bind button is enabled only when every holder field is filled in
    internal fun updateBindButton() {
        // For example, a name of "Chan" and a filled ID with a null dateOfBirth fails this test,
        // so the button falls through to the disabled branch below.
        if (!viewModel.holderInfo.englishName.isNullOrEmpty()
            && !viewModel.holderInfo.dateOfBirth.isNullOrEmpty()
            && !viewModel.holderInfo.idNumber.isNullOrEmpty()) {
                requireView().findViewById<RoundTextView>(R.id.rtv_binding).delegate.apply {
                    backgroundColor = ContextCompat.getColor(this@MpfHolderInfoFragment.context!!, R.color.resources_color_052f6d)
                    updateBackground()
                }.also {
                    // The view is enabled only after its background is repainted. The return then
                    // skips the disabled branch.
                    requireView().findViewById<RoundTextView>(R.id.rtv_binding).isEnabled = true
                }
                return
        }

        // If any of the three values is null or empty, the disabled look uses the 4d variant of the enabled color, and the view's isEnabled is
        // set to false as well.
        requireView().findViewById<RoundTextView>(R.id.rtv_binding).delegate.apply {
            backgroundColor = ContextCompat.getColor(this@MpfHolderInfoFragment.context!!, R.color.resources_color_4d_052f6d)
            updateBackground()
        }.also {
            requireView().findViewById<RoundTextView>(R.id.rtv_binding).isEnabled = false
        }

    }
}

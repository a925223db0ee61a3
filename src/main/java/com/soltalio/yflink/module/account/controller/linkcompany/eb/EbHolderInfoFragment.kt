/*
 * Collects the Eb holder's details on the first linking screen and sends them to be checked. Input
 * reaches the state through watcher and listener objects created in onActivityCreated, each of
 * which is given this fragment. The bind button stays disabled until needOTP, mobileArea, mobile
 * and ebClientId in the view model's ebBindInfo are all non-empty. A bind tap runs checkEbUser
 * inside a loading dialog and passes the response or error to the view model together with the
 * handlers. The view model is scoped to the activity, so other fragments in the flow share the
 * same ebBindInfo.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.eb

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.divider.IconMenuItem
import app.divider.TimePickerDialog
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.DrawableIds
import com.soltalio.yflink.module.account.R.layout as LayoutRes
import app.resources.drawable2.StringResources
import account.linkcompany.eb.verification.EbHolderPolicyNumberWatcher
import account.linkcompany.eb.verification.EbHolderMemberIdWatcher
import account.linkcompany.eb.verification.EbHolderBirthDateListener
import account.linkcompany.eb.verification.EbHolderIdNumberWatcher
import account.linkcompany.eb.verification.EbHolderInfoErrorHandler
import account.linkcompany.eb.verification.EbHolderNameWatcher
import account.linkcompany.eb.verification.EbHolderPhoneCheckAction
import account.linkcompany.eb.verification.englishName
import account.linkcompany.eb.verification.idNumber
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.UserEbCheckRequest
import app.account.login.EbAccountCheckViewModel
import app.account.session.CommonDialogs
import app.util.AppUtils
import kotlinx.android.synthetic.main.account_fragment_add_eb_account.*
import app.base.BaseFragment

class EbHolderInfoFragment : BaseFragment() {


    /**
     * Scoped to the host activity rather than the fragment, so its state outlives this screen and
     * is shared with sibling fragments; activity!! throws if this is read before the fragment is
     * attached.
     */
    internal val viewModel: EbAccountCheckViewModel
            by lazy { ViewModelProviders.of(activity!!).get(EbAccountCheckViewModel::class.java) }

    /**
     * These lateinit listeners are all assigned in onActivityCreated; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var policyNumberTextWatcher: TextWatcher

    lateinit var memberIdTextWatcher: TextWatcher

    lateinit var timeSelectedListener: TimePickerDialog.OnDateSelectedListener

    lateinit var englishNameTextWatcher: TextWatcher

    lateinit var idNumberTextWatcher: TextWatcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.account_fragment_add_eb_account, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The synthetic view references used here and below resolve against the view inflated in
        // onCreateView, which already exists when this callback runs.
        setToolbar()

        policyNumberTextWatcher = EbHolderPolicyNumberWatcher(this)
        memberIdTextWatcher = EbHolderMemberIdWatcher(this)
        timeSelectedListener = EbHolderBirthDateListener(this)
        englishNameTextWatcher = EbHolderNameWatcher(this)
        idNumberTextWatcher = EbHolderIdNumberWatcher(this)

        cet_eb_policy_number.addTextChangedListener(policyNumberTextWatcher)
        cet_eb_member_id.addTextChangedListener(memberIdTextWatcher)
        // The picker is built once for each view creation and reused on every tap of the birth
        // date field.
        val datePickerDialog = CommonDialogs.buildTimePickerConfig(context!!, timeSelectedListener)
                .apply {
                    // An empty stored value preselects 01/01/1980; otherwise the stored string is
                    // parsed with the same MM/dd/yyyy pattern, so it has to be in that format.
                    selectedDate = viewModel.ebBindInfo.mobile.let { if (it.isNullOrEmpty()) AppUtils.parseDate("01/01/1980", "MM/dd/yyyy") else AppUtils.parseDate(viewModel.ebBindInfo.mobile, "MM/dd/yyyy") }
                }
                .build()
        tv_eb_date_of_birth.setOnClickListener { showDatePicker(datePickerDialog, it) }

        cet_customer_english_name_optional.addTextChangedListener(englishNameTextWatcher)
        cet_eb_id_number_optional.addTextChangedListener(idNumberTextWatcher)
        // Clicks only reach onBindClicked while updateBindButton has left the button enabled.
        rtv_binding.setOnClickListener(this::onBindClicked)
        // LinkMovementMethod must be set so that clickable spans in the built note text respond to
        // taps.
        tv_note_items.movementMethod = LinkMovementMethod.getInstance()
        tv_note_items.text = CommonDialogs.buildLinkCompanyText(context!!, 2)
        // With nothing stored, the field shows the "please choose" prompt in the accent colour;
        // otherwise it shows the stored value in the regular colour. Because the view model is
        // activity-scoped, coming back to this screen restores the earlier entry.
        if (viewModel.ebBindInfo.mobile.isNullOrEmpty()) {
            tv_eb_date_of_birth.apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_052f6d))
                text = getString(StringResources.resources_text_please_choose)
            }
        } else {
            tv_eb_date_of_birth.apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_33))
                text = viewModel.ebBindInfo.mobile
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Hands the press to the activity, so the toolbar back icon follows the same success and
     * cancel logic as the system back key.
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun setToolbar() {


        // Menu items are added in order: the back icon first, then the title.
        ct_eb_holder_info.run {
            setBottomLineVisible(true)
            addMenuItem(IconMenuItem(context, 0).apply {
                iconResId = DrawableIds.resources_ic_navi_back
                clickListener = View.OnClickListener(this@EbHolderInfoFragment::onBackClicked)
            })

            // addMenuItem returns the added item, so its tvTitle can be styled in the same chain.
            addMenuItem(TitleMenuItem(this@EbHolderInfoFragment.context!!)).tvTitle.apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_33))
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                text = getString(StringResources.resources_text_link_company_record)
            }
        }
    }



    private fun showDatePicker(datePicker: TimePickerDialog, view: View) {
        datePicker.show()

    }

    /**
     * Example: with needOTP, mobileArea and mobile filled but ebClientId null, the button gets the
     * translucent colour and is disabled. Once all four are non-empty, it gets the solid colour
     * and is enabled. updateBackground follows each colour change so that the new colour is drawn.
     */
    internal fun updateBindButton() {
        if (viewModel.ebBindInfo.run {
                    needOTP.isNullOrEmpty() || mobileArea.isNullOrEmpty() || mobile.isNullOrEmpty() || ebClientId.isNullOrEmpty()
                }) {
            rtv_binding.apply {
                delegate.backgroundColor = ContextCompat.getColor(this@EbHolderInfoFragment.context!!, ColorRes.resources_color_4d_052f6d)
                delegate.updateBackground()
                isEnabled = false
            }
        } else {
            rtv_binding.apply {
                delegate.backgroundColor = ContextCompat.getColor(this@EbHolderInfoFragment.context!!, ColorRes.resources_color_052f6d)
                delegate.updateBackground()
                isEnabled = true
            }
        }
    }

    private fun onBindClicked(view: View) {
        // The lambda receives the dialog as it, passes it to both handlers, and returns the
        // Disposable of the request it starts.
        val loadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!) {
            val checkViewModel = viewModel
            val successBlock = EbHolderPhoneCheckAction(this, it)
            val errorBlock = EbHolderInfoErrorHandler(it, this)
            val clientInfo = checkViewModel.ebBindInfo
            // Null fields are sent as empty strings rather than null, and the last request
            // argument is always null. CommonResponseTransformer is applied before
            // IoToMainTransformer, and both outcomes go to the view model rather than being
            // handled here.
            val disposable = ServiceProviders.getAccountProvider().checkEbUser(
                    AccountSessionManager.getInstance().getUserId(),
                    UserEbCheckRequest(
                    clientInfo.needOTP ?: "",
                    clientInfo.mobileArea ?: "",
                    clientInfo.ebClientId ?: "",
                    clientInfo.englishName,
                    clientInfo.idNumber,
                    null
                    )
            ).compose(CommonResponseTransformer())
                    .compose(IoToMainTransformer())
                    .subscribe(
                    { response -> checkViewModel.onEbCheckResponse(response, successBlock) },
                    { throwable -> checkViewModel.onEbCheckError(throwable, errorBlock) }
            )
            // Adding the subscription to destroyDisposables ties it to the fragment's lifetime; it
            // is also returned to the dialog.
            destroyDisposables.addAll(disposable)
            disposable
        }
        loadingDialog.show()
    }


}

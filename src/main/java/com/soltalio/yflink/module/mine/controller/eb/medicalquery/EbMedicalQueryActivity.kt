/*
 * Runs a selection screen with two rows, one for member and one for facility type, plus a Next
 * button that opens a region- and language-specific web page or moves to a list screen. onCreate
 * builds the two QueryEntranceItem rows, registers the memberMenuData observer, and starts two
 * requests: the member menu and the web links. The rows appear only once a non-null MemberGroup
 * arrives. State lives in the activity's public fields, which the companion helpers read and
 * write. onTypeSelected and updateNextButton are the public helpers that change the type row and
 * the Next button. If no link is usable when Next is pressed, a dialog reloads the links.
 */
package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.storage2.RegionUtils
import app.ui.empty.EmptyStateViews
import app.account.session.CommonDialogs
import app.route.hooks.routeTo
import app.ui.toolbar.ToolbarActivity
import com.app.base.module.mine.R
import app.mine.medicalquery.callbacks.MedicalFuncCheckHandler
import app.mine.medicalquery.callbacks.MemberPickerDialogLauncher
import app.mine.medicalquery.callbacks.WebLinkErrorHandler
import app.mine.medicalquery.callbacks.QueryResultHandler
import app.mine.medicalquery.callbacks.SelectedTypeStore
import mine.medicalquery.ui.adapter.EntranceListAdapter
import app.policy.medical.MedicalFacilityType
import app.policy.medical.MemberGroup
import app.policy.medical.MemberSummary
import app.policy.medical.QueryEntranceItem
import app.policy.medical.WebLinkGroup
import app.policy.medical.WebLinkUrls
import app.policy.request.getMemberMenuList
import app.insurance.eb.DoctorSearchViewModel
import app.insurance.eb.NoOpErrorHandler
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.disposables.Disposable
import app.ui.dialog.DialogHelper
import app.locale.LocaleUtils2.getWebLinkUrlLanguageTag

@Route(path = "/mine/EbMedicalQueryActivity")
class EbMedicalQueryActivity : ToolbarActivity() {

    /**
     * Created on first use, which happens in onCreate after super.onCreate, so the provider is
     * scoped to this activity.
     */
    private val viewModel: DoctorSearchViewModel by lazy {
        ViewModelProvider(this).get(DoctorSearchViewModel::class.java)
    }
    lateinit var memberChooseModel: QueryEntranceItem
    lateinit var typeChooseModel: QueryEntranceItem
    lateinit var multiTypeAdapter: MultiTypeAdapter
    var memberMenuList: List<MemberSummary>? = null
    /**
     * memberSelected and typeSelected together decide, in updateNextButton, whether Next is
     * enabled.
     */
    var memberSelected: Boolean = false
    var typeSelected: Boolean = false
    var ebClientId: String = ""
    /**
     * Stays null until onTypeSelected receives a type; while it is null, onNextClick falls to the
     * empty else branch and does nothing.
     */
    var optionalType: MedicalFacilityType? = null
    var linkUrls: WebLinkGroup? = null
    var selectedIndex = -1

    companion object{

        private fun onNextClick(activity: EbMedicalQueryActivity, view: View) {
            // Each type reads a different list from linkUrls: Clinic uses labList and Hospital
            // uses hospitalList. A null linkUrls gives a null group, which ends in the confirm
            // dialog through openLink.
            when (activity.optionalType) {
                MedicalFacilityType.Clinic -> {
                    openLink(activity, activity.linkUrls?.labList)
                }
                MedicalFacilityType.Hospital -> {
                    openLink(activity, activity.linkUrls?.hospitalList)
                }
                MedicalFacilityType.MedicalClinic -> {
                    // MedicalClinic opens the doctor links only when its selectable flag is set;
                    // otherwise it moves to the list screen carrying ebClientId, which is empty
                    // until assigned.
                    if (activity.optionalType?.selectable == true)
                        openLink(activity, activity.linkUrls?.doctorList)
                    else
                        activity.routeTo("/mine/EbMedicalQueryListActivity") {
                            withString("eb_client_id", activity.ebClientId)
                        }
                }
                else->{}
            }
        }

        // Opens the link when one is available, otherwise asks to load the links first
        private fun openLink(activity: EbMedicalQueryActivity, linksGroup: WebLinkUrls?) {

            // A null group and a null pick both become the empty string, so one isNotEmpty check
            // covers both.
            fun getUrl(): String {
                if (linksGroup != null)
                    return pickWebLink(linksGroup) ?: ""
                else
                    return ""
            }

            val url = getUrl()
            if (url.isNotEmpty())
                navigateWeb(activity, url)
            else
                activity.showConfirmDialog()
        }

        // Picks the link by region (Hong Kong or other) and language tag, traditional Chinese by default
        private fun pickWebLink(linksGroup: WebLinkUrls): String? {
            // For example, region "Hong-Kong" with tag "en" returns hkenUrl, while any other
            // region with tag "fr" falls to motcUrl. The result can still be null if that field is
            // unset.
            val code: String = getWebLinkUrlLanguageTag()
            val region = RegionUtils.getRegionName()
            var url: String? = null
            if (region == "Hong-Kong") {
                when (code) {
                    "sc" -> url = linksGroup.hkscUrl
                    "en" -> url = linksGroup.hkenUrl
                    else -> url = linksGroup.hktcUrl
                }
            } else {
                when (code) {
                    "sc" -> url = linksGroup.moscUrl
                    "en" -> url = linksGroup.moenUrl
                    else -> url = linksGroup.motcUrl
                }
            }
            return url
        }

        private fun navigateWeb(activity: EbMedicalQueryActivity, url: String) {
            // The page title is always the medical resource query string, and show_share_button is
            // passed as 0.
            activity.routeTo("/middleware/HtmlPdfParseActivity") {
                withString("title", activity.getString(R.string.resources_text_medical_resource_query))
                withString("url", url)
                withInt("show_share_button", 0)
            }
        }

        private fun onMemberMenuLoaded(activity: EbMedicalQueryActivity, group: MemberGroup?) {
            // A null group is ignored, so the loading view stays until a later value or a failure.
            if (group != null) {
                activity.findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).removeLoadingView()
                activity.memberMenuList = group.memberList
                val adapter = activity.multiTypeAdapter
                // The item list is rebuilt with exactly the two rows on each delivery, so repeated
                // deliveries add no duplicates; notifyDataSetChanged then redraws them all.
                val list = ArrayList<Any>()
                list.add(activity.memberChooseModel)
                list.add(activity.typeChooseModel)
                adapter.items = list
                activity.multiTypeAdapter.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun onTypeSelected(activity: EbMedicalQueryActivity, optionalType: MedicalFacilityType?) {
            // Example: passing Hospital marks the type as chosen, stores it and shows its text in
            // colour 33. Passing null resets the row to "please choose" in the 052f6d colour, the
            // same state the row has when onCreate builds it.
            if (optionalType != null) {
                activity.typeSelected = true
                activity.optionalType = optionalType
                activity.typeChooseModel.queryEntranceValueColor = ContextCompat.getColor(
                    activity,
                    R.color.resources_color_33
                )
                activity.typeChooseModel.queryEntranceValue = activity.getString(optionalType.textResId)
            } else {
                activity.typeSelected = false
                activity.optionalType = optionalType
                activity.typeChooseModel.queryEntranceValueColor = ContextCompat.getColor(
                    activity,
                    R.color.resources_color_052f6d
                )
                activity.typeChooseModel.queryEntranceValue = activity.getString(R.string.resources_text_please_choose)
            }
        }

        @JvmStatic
        fun updateNextButton(activity: EbMedicalQueryActivity) {
            // Both flags must be true. For example, a chosen member with no chosen type leaves the
            // button disabled with the 4d_052f6d background. updateBackground is called after each
            // colour change to apply it.
            if (activity.memberSelected && activity.typeSelected) {
                val view = activity.findViewById<RoundTextView>(R.id.rtv_eb_medical_query_next)
                view.isEnabled = true
                view.delegate.backgroundColor = ContextCompat.getColor(
                    activity,
                    R.color.resources_color_052f6d
                )
                view.delegate.updateBackground()
            } else {
                val view = activity.findViewById<RoundTextView>(R.id.rtv_eb_medical_query_next)
                view.isEnabled = false
                view.delegate.backgroundColor = ContextCompat.getColor(
                    activity,
                    R.color.resources_color_4d_052f6d
                )
                view.delegate.updateBackground()
            }
        }

        private fun onRetry(self: EbMedicalQueryActivity) {
            self.loadMemberMenu()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_eb_medical_query)
        setApplicationToolbar(R.id.ct_eb_medical_query)
        val tv =
            applicationToolbar.getTitleView()
        tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        tv.textSize = 16f
        tv.typeface = Typeface.DEFAULT_BOLD
        tv.text = tv.resources.getText(R.string.resources_text_medical_resource_query)

        // The failed and loading views are installed before loadMemberMenu, which calls
        // showLoading, runs at the end of onCreate.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )
        multiTypeAdapter = MultiTypeAdapter()


        multiTypeAdapter.register(
            QueryEntranceItem::class.java,
            EntranceListAdapter()
        )

        findViewById<RecyclerView>(R.id.rv_eb_medical_query).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val rv = findViewById<RecyclerView>(R.id.rv_eb_medical_query)
        rv.adapter = multiTypeAdapter


        // Clicks reach onNextClick only while updateNextButton has enabled the button, since
        // Android does not deliver clicks to a disabled view.
        findViewById<RoundTextView>(R.id.rtv_eb_medical_query_next).setOnClickListener {
            onNextClick(
                this,
                it
            )
        }
        // Retry restarts only the member menu request, not the web link load.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).bindReloadButton(
            R.id.btn_retry
        ) {
            onRetry(this)
        }

        // Both rows start with "please choose" in the 052f6d colour, and each carries its own
        // callback object built with this activity.
        memberChooseModel =
            QueryEntranceItem(
                getString(R.string.resources_text_member_selection),
                getString(R.string.resources_text_please_choose),
                ContextCompat.getColor(this, R.color.resources_color_052f6d),
                MemberPickerDialogLauncher(this)
            )

        typeChooseModel =
            QueryEntranceItem(
                getString(R.string.resources_text_type_selection),
                getString(R.string.resources_text_please_choose),
                ContextCompat.getColor(this, R.color.resources_color_052f6d),
                MedicalFuncCheckHandler(this)
            )
        // Registered after both lateinit rows are assigned, because onMemberMenuLoaded reads them
        // and a delivery before that point would throw UninitializedPropertyAccessException.
        viewModel.memberMenuData.observe(this) { onMemberMenuLoaded(this, it) }
        loadMemberMenu()

        // Errors from this startup link load go to NoOpErrorHandler. If no link is usable when
        // Next is pressed, openLink falls back to showConfirmDialog.
        addDisposableUntilDestroy(viewModel.loadWebLink(SelectedTypeStore(this), NoOpErrorHandler))
    }

    private fun loadMemberMenu() {
        // Shows loading first. On success the data goes to handleMemberMenu, and the list is drawn
        // only through the memberMenuData observer; on error the failed view, with its retry
        // button, is scheduled.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).showLoading()
        val errorBlock: (Throwable) -> Unit = {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).scheduleShowFailed()
        }
        addDisposableUntilDestroy(
            getMemberMenuList(8)
                .subscribe({ viewModel.handleMemberMenu(it) }, { error -> errorBlock.invoke(error) })
        )
    }

    private fun showConfirmDialog() {
        // The dialog callback receives the DialogHelper and starts loadWeb with it.
        CommonDialogs.showLoadingDialogWithTips(this) { loadWeb(it) }.show()
    }

    private fun loadWeb(helper: DialogHelper): Disposable {
        // Unlike the startup load, both the result handler and the error handler receive the
        // dialog helper. The disposable is returned to the dialog and is also passed to
        // addDisposableUntilDestroy.
        val dis = viewModel.loadWebLink(QueryResultHandler(helper, this), WebLinkErrorHandler(helper, this))
        addDisposableUntilDestroy(dis)
        return dis
    }




}

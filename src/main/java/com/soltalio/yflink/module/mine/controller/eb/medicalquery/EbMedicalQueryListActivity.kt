/*
 * Shows a doctor search result list that can be narrowed by area and by specialty, with paging and
 * retry. onCreate wires the toolbar, both filter popups, two loading/failed/empty layouts and the
 * RecyclerView, observes the view model's two LiveData streams, and finally loads the filter menu.
 * When the menu arrives, onMenuLoaded stores the area and specialty lists and runs the first
 * search. Results come back through doctorListData into onDoctorsLoaded, and later pages are
 * requested by loadDoctors from the load-more footer. Filter state lives in selectedArea,
 * selectedProfessions and the two flags, and is written into ebSearchDoctorRequest, which is
 * shared by every search and by the map and search screens.
 */
package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.roundview.RoundRelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.network.model.policy.EbSearchDoctorRequest
import app.ui.toolbar.ToolbarActivity
import app.route.hooks.routeTo
import app.route.hooks.routeToForResult
import app.common.core.module.mine.R
import mine.medicalquery.ui.adapter.DoctorListAdapter
import app.policy.medical.AreaSelectionParcel
import app.policy.medical.DistrictItem
import app.policy.medical.DoctorSearchItem
import app.policy.medical.MedicalQueryList
import app.policy.medical.ProfessionOption
import app.policy.medical.ProfessionOverview
import filter.popup.AreaQueryPopup
import filter.popup.ProfessionQueryPopup
import app.insurance.eb.DoctorSearchHandler
import app.insurance.eb.DoctorSearchViewModel
import app.ui.empty.EmptyStateViews
import app.divider.IconMenuItem
import app.divider.LoadMoreWrapper

/**
 * 医疗资源查询 - 搜索结果列表(可按地区、专科筛选)
 */
@Route(path = "/mine/EbMedicalQueryListActivity")
class EbMedicalQueryListActivity : ToolbarActivity() {

    /**
     * Scoped to this activity through ViewModelProvider; searchMenuData and doctorListData are
     * observed once in onCreate, and every request result reaches the screen through them rather
     * than through return values.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DoctorSearchViewModel::class.java)
    }
    private val multiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * The wrapper, not multiTypeAdapter, is the RecyclerView adapter, so it can add the load-more
     * footer; item lists are still set on the inner multiTypeAdapter.
     */
    private val loadMoreWrapper by lazy { LoadMoreWrapper(multiTypeAdapter) }
    /**
     * Both popups are created in onCreate before any listener that uses them is registered.
     */
    private lateinit var areaQueryPopupWindow: AreaQueryPopup
    private lateinit var professionQueryPopupWindow: ProfessionQueryPopup
    /**
     * True only while a concrete filter is applied. They choose the label colour and arrow in
     * refreshAreaArrow/refreshProfessionArrow and which empty view updateEmptyState installs.
     */
    private var areaSelected: Boolean = false
    private var professionSelected: Boolean = false

    /**
     * Stays empty until onMenuLoaded runs, so a popup opened before the menu loads gets empty
     * lists.
     */
    private var areaOverviewModelList: List<DistrictItem> = ArrayList()
    /**
     * When the server list is non-empty, index 0 is the locally added "all specialty" option with
     * an empty code, and onProfessionSelectClick relies on that position.
     */
    private var professionOptionModelList: List<ProfessionOption> = ArrayList()
    private var selectedArea: AreaSelectionParcel = AreaSelectionParcel()
    private var selectedProfessions = arrayListOf<ProfessionOption>()
    /**
     * One request object is reused and changed in place: ebclientid is set once in onCreate, and
     * area and specialtylist are rewritten by every searchDoctors call.
     */
    private var ebSearchDoctorRequest: EbSearchDoctorRequest = EbSearchDoctorRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_eb_medical_query_list)

        setApplicationToolbar(R.id.ct_eb_medical_query_search)
        applicationToolbar.titleView.apply {
            setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_medical_resource_query)
        }
        // The map icon opens the map screen with the current request, so the map uses the same
        // filters as the list.
        val menuItem = IconMenuItem(this, 1, 1).apply {
            iconResId = R.drawable.resources_ic_map
            clickListener = View.OnClickListener {
                onMapClick(it)
            }
        }
        applicationToolbar.toolbar.addMenuItem(menuItem)

        findViewById<RoundRelativeLayout>(R.id.rrl_eb_medical_query_search).setOnClickListener {
            onSearchClick(it)
        }

        areaQueryPopupWindow = AreaQueryPopup(this)
        // Confirming applies the selection and then starts a new first-page search; the action and
        // the clicked view are handed to the popup's onConfirmClicked.
        val confirmAreaAction: (AreaSelectionParcel) -> Unit = {
            onAreaPicked(it)
            searchDoctors()
        }
        areaQueryPopupWindow.confirmButton.setOnClickListener {
            areaQueryPopupWindow.onConfirmClicked(confirmAreaAction, it)
        }
        // Clearing the selection only resets state and the label; no search is started here.
        areaQueryPopupWindow.onEmptySelection = {
            onAreaReset()
        }

        professionQueryPopupWindow = ProfessionQueryPopup(this)
        // The popup's list is copied into a new ArrayList, because onProfessionsPicked needs an
        // ArrayList and keeps it as selectedProfessions.
        val confirmProfessionAction: (List<ProfessionOption>) -> Unit = {
            onProfessionsPicked(ArrayList(it))
            searchDoctors()
        }
        professionQueryPopupWindow.confirmButton.setOnClickListener {
            professionQueryPopupWindow.onConfirmClicked(confirmProfessionAction, it)
        }
        professionQueryPopupWindow.onEmptySelection = {
            onProfessionReset()
        }

        // The list layout and the menu layout (flel_eb_medical_query) each get their own failed
        // and loading views, so a menu failure and a list failure are shown and retried
        // separately.
        val layout = findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list)
        layout.setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        layout.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )

        val menuLayout = findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query)
        menuLayout.setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        menuLayout.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )

        // Both flags are still false here, so the initial empty view is the plain no-result
        // version.
        updateEmptyState()

        multiTypeAdapter.register(DoctorSearchItem::class.java, DoctorListAdapter())
        // The footer is turned on in onDoctorsLoaded only after a first page that has items.
        loadMoreWrapper.setFooterVisible(false) // 刚开始不显示上拉布局
        findViewById<RecyclerView>(R.id.rv_eb_medical_query_list_content).apply {
            layoutManager = LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = loadMoreWrapper
        }

        findViewById<LinearLayout>(R.id.ll_area_select_content).setOnClickListener {
            onAreaSelectClick(it)
        }
        // However the popup is closed, the dismiss listener puts the arrow back from fold to
        // unfold.
        areaQueryPopupWindow.setOnDismissListener {
            onAreaDismiss()
        }

        findViewById<LinearLayout>(R.id.ll_profession_select_content).setOnClickListener {
            onProfessionSelectClick(it)
        }
        professionQueryPopupWindow.setOnDismissListener {
            onProfessionDismiss()
        }

        // Menu retry reloads the menu; on success onMenuLoaded starts the list search again.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).bindReloadButton(R.id.btn_retry) {
            onMenuRetry()
        }

        // List retry reruns the first-page search with the current filters.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).bindReloadButton(R.id.btn_retry) {
            onListRetry()
        }

        // The footer's retry view requests the next page again after finishLoad(false) has marked
        // a failed page load.
        loadMoreWrapper.setChildClickListener(R.id.tv_retry) {
            onRetryClick(it)
        }

        loadMoreWrapper.setOnLoadMoreListener {
            loadDoctors()
        }

        // The extra is optional; when it is absent the ebclientid key is not set at all.
        val ebClientId = intent.getStringExtra("eb_client_id")
        if (ebClientId != null) {
            ebSearchDoctorRequest["ebclientid"] = ebClientId
        }

        viewModel.searchMenuData.observe(this, Observer { menuData ->
            onMenuLoaded(menuData)
        })

        viewModel.doctorListData.observe(this, Observer { listModel ->
            onDoctorsLoaded(listModel)
        })

        // This is the only initial request: the first list search is triggered from onMenuLoaded,
        // so the filter lists exist before results appear.
        loadSearchMenu()
    }

    /**
     * A non-empty areaDetailName counts as a real pick and highlights the label; an empty name
     * falls back to resetAreaSelection. No search is run here, so callers follow with
     * searchDoctors.
     */
    internal fun onAreaPicked(areaSelectionModel: AreaSelectionParcel) {
        if (areaSelectionModel.areaDetailName.isNotEmpty()) {
            val tv = findViewById<TextView>(R.id.tv_area_select_name)
            tv.text = areaSelectionModel.areaDetailName
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_active),
                null
            )
            areaSelected = true
            selectedArea = areaSelectionModel
        } else {
            resetAreaSelection()
        }
    }

    /**
     * Joins names with commas only between items, e.g. names A, B, C give "A,B,C" because the
     * comma is skipped when i equals size - 1. The passed list object itself becomes
     * selectedProfessions.
     */
    internal fun onProfessionsPicked(professions: ArrayList<ProfessionOption>) {
        if (professions.isNotEmpty()) {
            val sb = StringBuffer()
            for ((i, p) in professions.withIndex()) {
                sb.append(p.professionName)
                if (i < professions.size - 1) {
                    sb.append(",")
                }
            }
            val tv = findViewById<TextView>(R.id.tv_profession_select_name)
            tv.text = sb
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_active),
                null
            )
            professionSelected = true
            selectedProfessions = professions
        } else {
            resetProfessionSelection()
        }
    }

    /**
     * Clears the expanded and selected flags on the shared menu models, then restores the default
     * "area" label, grey colour and inactive arrow.
     */
    private fun resetAreaSelection() {
        for (area in areaOverviewModelList) {
            area.expanded = false
            for (detail in area.areaDetailModelList) {
                detail.selected = false
            }
        }

        val tv = findViewById<TextView>(R.id.tv_area_select_name)
        tv.text = getString(R.string.resources_text_area)
        tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        tv.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            getDrawable(R.drawable.resources_ic_unfold_inactive),
            null
        )

        areaSelected = false
        selectedArea = AreaSelectionParcel()
    }

    /**
     * Same reset for specialties: unselects every option, including the "all" entry, and restores
     * the default label.
     */
    private fun resetProfessionSelection() {
        for (p in professionOptionModelList) {
            p.selected = false
        }

        val tv = findViewById<TextView>(R.id.tv_profession_select_name)
        tv.text = getString(R.string.resources_text_profession)
        tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        tv.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            getDrawable(R.drawable.resources_ic_unfold_inactive),
            null
        )

        professionSelected = false
        selectedProfessions = ArrayList()
    }

    /**
     * Runs when the area popup closes. It keeps the label text and switches the fold icon back to
     * unfold, choosing colour and arrow from areaSelected.
     */
    private fun refreshAreaArrow() {
        val tv = findViewById<TextView>(R.id.tv_area_select_name)
        if (areaSelected) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_active),
                null
            )
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_inactive),
                null
            )
        }
    }

    private fun refreshProfessionArrow() {
        val tv = findViewById<TextView>(R.id.tv_profession_select_name)
        if (professionSelected) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_active),
                null
            )
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_unfold_inactive),
                null
            )
        }
    }

    /**
     * With any filter active, the empty view offers a reset action that clears both filters and
     * searches again; otherwise it shows the plain no-result view with an icon. The flags are read
     * when this runs, so onDoctorsLoaded calls it just before showEmpty.
     */
    private fun updateEmptyState() {
        if (areaSelected || professionSelected) {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).setEmptyView(
                EmptyStateViews.createEmptyView(
                    this, descRes = R.string.resources_text_no_record,
                    actionTextRes = R.string.resources_text_reset_search_criteria,
                    action = {
                        onAreaReset()
                        onProfessionReset()
                        searchDoctors()
                    }
                )
            )
        } else {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).setEmptyView(
                EmptyStateViews.createEmptyView(
                    this, descRes = R.string.resources_text_no_search_result,
                    iconRes = R.drawable.resources_ic_no_search
                )
            )
        }
    }

    private fun loadSearchMenu() {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).showLoading()
        // The disposable is released when the activity is destroyed; only the error callback is
        // handled here, and success arrives through searchMenuData.
        addDisposableUntilDestroy(viewModel.loadSearchMenu {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).scheduleShowFailed()
        })
    }

    /**
     * Next-page request with the same request object, so its filters match the first page; a
     * failure marks the footer load as failed via finishLoad(false).
     */
    internal fun loadDoctors() {
        addDisposableUntilDestroy(
            viewModel.requestDoctorPage(ebSearchDoctorRequest, DoctorSearchHandler(viewModel), {
                loadMoreWrapper.finishLoad(false)
            }, 10)
        )
    }

    /**
     * Shows the list loading view and sends a first-page search; results arrive through
     * doctorListData, and failure schedules the failed view.
     */
    internal fun searchDoctors() {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).showLoading()

        // An empty areaDetailCode, as after a reset, becomes null, e.g. "" gives null and "310101"
        // stays "310101".
        val areaStr = if (selectedArea.areaDetailCode.isNotEmpty() ) selectedArea.areaDetailCode else null
        // No selected specialties gives null; otherwise the codes are sent as an ArrayList in
        // selection order. Both keys are assigned on every search, so values from an earlier
        // search are replaced.
        val profStr = if (selectedProfessions.map { it.professionCode }.isEmpty()) {
            null
        } else {
            ArrayList(selectedProfessions.map { it.professionCode })
        }
        ebSearchDoctorRequest["area"] = areaStr
        ebSearchDoctorRequest["specialtylist"] = profStr

        addDisposableUntilDestroy(viewModel.searchDoctors(ebSearchDoctorRequest, {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).scheduleShowFailed()
        }, 10))
    }

    private fun onMapClick(view: View) {
        routeTo("/mine/EbMedicalQueryMapActivity") {
            withSerializable("eb_search_doctor_request", ebSearchDoctorRequest)
            withBoolean("map_show_my_position", true)
        }
    }

    /**
     * Sends the current area, specialties and client id to the search screen. On return each extra
     * is applied only if present, and a new search always runs, even when neither extra came back.
     */
    private fun onSearchClick(view: View) {
        routeToForResult("/mine/EbMedicalQuerySearchActivity",
            {
                withParcelable("SELECTED_AREA_MODEL", selectedArea)
                withParcelableArrayList("SELECTED_PROFESSION_MODELS", selectedProfessions)
                withString("eb_client_id", ebSearchDoctorRequest["ebclientid"]?.toString())
            }, onResult = {
                val area = it.getParcelableExtra<AreaSelectionParcel>("SELECTED_AREA_MODEL")
                if (area != null) {
                    onAreaPicked(area)
                }
                val professions = it.getParcelableArrayListExtra<ProfessionOption>("SELECTED_PROFESSION_MODELS")
                if (professions != null) {
                    onProfessionsPicked(professions)
                }

                searchDoctors()
            }
        )
    }

    /**
     * Only non-null menu data is handled; the menu loading view is removed before the lists are
     * stored.
     */
    private fun onMenuLoaded(data: ProfessionOverview?) {
        if (data != null) {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query).removeLoadingView()

            areaOverviewModelList = data.areaOverviews

            val options: List<ProfessionOption>
            // Prepends a local "all specialty" option with an empty code, e.g. server options [X,
            // Y] become [All, X, Y]; an empty server list stays empty, so no lone "all" entry
            // appears.
            if (data.professionOptions.isNotEmpty()) {
                val allList = ArrayList<ProfessionOption>()
                allList.add(ProfessionOption(getString(R.string.resources_text_all_specialty), ""))
                allList.addAll(data.professionOptions)
                options = allList
            } else {
                options = data.professionOptions
            }
            professionOptionModelList = options

            // The first list search runs here, after the filter lists are in place.
            searchDoctors()
        }
    }

    /**
     * A first page either shows the empty view or replaces the items and sets up the footer. A
     * later page also assigns data's list as the whole item list, then the footer shows "no more"
     * or becomes ready for another load depending on isLastPage.
     */
    private fun onDoctorsLoaded(data: MedicalQueryList?) {
        if (data != null) {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).removeLoadingView()

            if (data.isFirstPage) {
                if (data.ebMedicalQueryListModels.isEmpty()) {
                    updateEmptyState()
                    findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).showEmpty()
                } else {
                    findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_medical_query_list).removeEmptyView()
                    multiTypeAdapter.items = data.ebMedicalQueryListModels
                    // isLastPage shows the footer's no-more state, so the wrapper stops requesting
                    // pages once the server reports none left.
                    if (data.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                    loadMoreWrapper.setFooterVisible(true)
                }
            } else {
                multiTypeAdapter.items = data.ebMedicalQueryListModels
                if (data.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        }
    }

    /**
     * These wrappers give each listener a named entry point; a reset does not search, while the
     * retry handlers reload the menu, the first page or the next page.
     */
    private fun onAreaReset() {
        resetAreaSelection()
    }

    private fun onProfessionReset() {
        resetProfessionSelection()
    }

    private fun onMenuRetry() {
        loadSearchMenu()
    }

    private fun onListRetry() {
        searchDoctors()
    }

    private fun onRetryClick(view: View) {
        loadDoctors()
    }

    /**
     * Clicking the tab toggles the popup: when it is showing it restores the arrow and closes;
     * otherwise it shows the active fold icon and rebuilds the popup's marks from selectedArea.
     */
    private fun onAreaSelectClick(view: View) {
        val pw = areaQueryPopupWindow
        if (pw.isShowing) {
            refreshAreaArrow()
            pw.dismiss()
        } else {
            val tv = findViewById<TextView>(R.id.tv_area_select_name)
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_fold_active),
                null
            )

            val data = areaOverviewModelList
            for (area in data) {
                // Matching is by name, e.g. a selection of overview "East" and detail "D1" expands
                // only East with only D1 selected; every other area is collapsed and cleared.
                if (area.areaOverviewName == selectedArea.areaOverviewName) {
                    area.expanded = true
                    for (detail in area.areaDetailModelList) {
                        detail.selected =
                            selectedArea.areaDetailName == detail.areaDetailName
                    }
                } else {
                    area.expanded = false
                    for (detail in area.areaDetailModelList) {
                        detail.selected = false
                    }
                }
            }
            // toMutableList makes a new list holding the same model objects, so the flags set just
            // above are what the popup shows.
            pw.setAreaOverviewModelList(data.toMutableList())

            pw.refreshLists()
            pw.showAsDropDown(view, 0, 0)
            // Cleared each time the popup is opened.
            pw.resetRequested = false
        }
    }

    private fun onAreaDismiss() {
        refreshAreaArrow()
    }

    /**
     * Same toggle for specialties; options are marked selected when their name matches any
     * selected option's name, and all are cleared when nothing is selected.
     */
    private fun onProfessionSelectClick(view: View) {
        val pw = professionQueryPopupWindow
        if (pw.isShowing) {
            refreshProfessionArrow()
            pw.dismiss()
        } else {
            val tv = findViewById<TextView>(R.id.tv_profession_select_name)
            tv.setTextColor(ContextCompat.getColor(this, R.color.resources_color_052f6d))
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getDrawable(R.drawable.resources_ic_fold_active),
                null
            )

            val data = professionOptionModelList
            for (p in data) {
                if (selectedProfessions.isNotEmpty()) {
                    var flag = false
                    for (q in selectedProfessions) {
                        if (q.professionName == p.professionName) {
                            flag = true
                            break
                        }
                    }
                    p.selected = flag
                } else {
                    p.selected = false
                }
            }

            // 第一项为“全部专科”,其余各项都选中时它也选中
            var allChecked = false
            // Index 0 is skipped; allChecked stays true only if every later option is selected,
            // e.g. [All, A, B] with A and B selected gives true, and with B unselected gives
            // false. A list with only one entry never enters the check, so it stays false.
            for ((i, p) in data.withIndex()) {
                if (i > 0) {
                    if (p.selected) {
                        allChecked = true
                    } else {
                        allChecked = false
                        break
                    }
                }
            }
            // firstOrNull lets an empty option list pass without error.
            data.firstOrNull()?.selected = allChecked
            pw.setProfessionOptionModelList(data.toMutableList())

            pw.refreshList()
            pw.showAsDropDown(view, 0, 0)
            pw.resetRequested = false
        }
    }

    /**
     * However the popup is closed, the arrow and colour are restored from professionSelected.
     */
    private fun onProfessionDismiss() {
        refreshProfessionArrow()
    }
}

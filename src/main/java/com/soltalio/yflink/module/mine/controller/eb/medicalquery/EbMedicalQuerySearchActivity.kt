/*
 * Runs a doctor search screen that combines a typed doctor name, an area filter and a multi-choice
 * specialty filter into one shared request object, and shows the paged results in a list with a
 * load-more footer. Filter options arrive through the view model's menu LiveData and are kept here
 * as mutable lists. Their expanded and selected flags are rewritten from selectedArea and
 * selectedProfessions each time a popup opens. searchDoctors writes the chosen values into the
 * request and starts a first-page query, while loadDoctors only asks for further pages of the
 * request as it already stands. Results arrive through doctorListData, which switches between the
 * list, the empty view and the footer states. Leaving the screen hands the current selections back
 * under the same extra keys that onCreate reads on entry.
 */
package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.divider.LoadMoreWrapper
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import mine.medicalquery.ui.adapter.DoctorListAdapter
import app.policy.medical.AreaSelectionParcel
import app.policy.medical.DistrictItem
import app.policy.medical.DoctorSearchItem
import app.policy.medical.ProfessionOption
import app.insurance.eb.DoctorSearchHandler
import app.insurance.eb.DoctorSearchViewModel
import filter.popup.AreaQueryPopup
import filter.popup.ProfessionQueryPopup
import com.soltalio.yflink.network.model.policy.EbSearchDoctorRequest
import app.android.VerificationCodeHelper
import app.mine.medicalquery.callbacks.SearchListResultHandler
import app.mine.medicalquery.callbacks.SearchResultSelectHandler
import kotlinx.android.synthetic.main.mine_activity_eb_medical_query_search.*

@Route(path = "/mine/EbMedicalQuerySearchActivity")
class EbMedicalQuerySearchActivity : ToolbarActivity() {

    // Shared by searchDoctors and loadDoctors. Its area, specialtylist and doctorname entries
    // change only in searchDoctors, and ebclientid is written at most once, in onCreate.
    private val searchRequest = EbSearchDoctorRequest()

    // ViewModelProvider(this) scopes the instance to this activity, so the same view model is
    // returned across configuration changes.
    private val viewModel by lazy {
        ViewModelProvider(this).get(DoctorSearchViewModel::class.java)
    }

    private lateinit var multiTypeAdapter: MultiTypeAdapter

    // Wraps multiTypeAdapter to add the footer used for paging, retry clicks and the no-more
    // state. The footer stays hidden until a non-empty first page arrives.
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    private lateinit var areaQueryPopupWindow: AreaQueryPopup
    private lateinit var professionQueryPopupWindow: ProfessionQueryPopup

    // These flags decide two things: whether a filter label is drawn in the active colour after
    // its popup closes, and whether an empty result offers the reset action.
    private var areaSelected: Boolean = false
    private var professionSelected: Boolean = false
    // Set to true only by the reset action of the empty view built in updateEmptyState.
    internal var resetRequested: Boolean = false

    // Filled from the menu LiveData. The same district objects are handed to the area popup, so
    // their expanded and selected flags are edited in place here and in resetAreaSelection.
    private var areaModels: List<DistrictItem> = arrayListOf()
    // Either empty, or led by an added all-specialties entry with an empty code followed by the
    // options from the menu data.
    private var professionModels: List<ProfessionOption> = arrayListOf()

    // A freshly built parcel stands for no area. searchDoctors treats an empty areaDetailCode as
    // no area filter.
    private var selectedArea: AreaSelectionParcel = AreaSelectionParcel()
    // Replaced rather than cleared on reset, because setSelectedProfessions stores the caller's
    // list itself.
    private var selectedProfessions: ArrayList<ProfessionOption> = arrayListOf()

    private fun reloadProfessionMenu() = loadProfessionMenu()

    // Bound to the result retry button; it starts again from the first page with the current
    // filters.
    private fun reloadDoctors() = searchDoctors()

    // Next-page requests from the footer reuse the request as last written, without reading the
    // filters again.
    private fun onLoadMore() = loadDoctors()

    // Cancel goes through onBackPressed, so the current selections are still returned as the
    // result.
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // Passed to the area popup as its onEmptySelection callback in onCreate.
    internal fun onAreaClearedAction() = resetAreaSelection()

    @SuppressLint("SetTextI18n")
    fun setSelectedArea(area: AreaSelectionParcel) {
        // An empty areaDetailName counts as no selection and resets the area filter instead of
        // storing it.
        if (area.areaDetailName.isNotEmpty()) {
            tv_area_select_name.text = area.areaDetailName
            tv_area_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_active)
            tv_area_select_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            // Only the label and the stored state change here; no search is started.
            areaSelected = true
            selectedArea = area
        } else onAreaClearedAction()
    }

    // Used by the footer's retry child, so a failed page is retried as a next page with the
    // unchanged request.
    private fun onSearchClick(view: View) {
        loadDoctors()
    }

    // Returns true for every action, so the field's default editor handling never runs. Only the
    // search action hides the keyboard and starts a first-page search.
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            VerificationCodeHelper.hideKeyboard(this, etfv_eb_medical_query_search)
            searchDoctors()
        }
        return true
    }

    // Every touch is passed to the helper first, and dispatch then continues normally whatever the
    // helper did.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        VerificationCodeHelper.handleTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    // Asks for the next page of 10 using searchRequest as searchDoctors last wrote it. Filters or
    // text changed since then take effect only with a new search. On failure only the footer is
    // finished with false; the page-level failed view is left alone.
    private fun loadDoctors() {
        addDisposableUntilDestroy(viewModel.requestDoctorPage(searchRequest, DoctorSearchHandler(viewModel), {
            loadMoreWrapper.finishLoad(false)
        }, 10))
    }

    @SuppressLint("SetTextI18n")
    private fun resetAreaSelection() {
        // Clears the flags on the shared district objects so none keeps a stale expanded or
        // selected state.
        areaModels.forEach {
            if (it.expanded) it.expanded = false
            it.areaDetailModelList.forEach { item ->
                if (item.selected) item.selected = false
            }
        }
        tv_area_select_name.text = getString(R.string.resources_text_area)
        tv_area_select_name.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.resources_color_33
            )
        )
        val drawable =
            getDrawable(R.drawable.resources_ic_unfold_inactive)
        tv_area_select_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // Neither reset method starts a search; callers decide when to query again.
        areaSelected = false
        selectedArea = AreaSelectionParcel()
    }

    // Mirrors resetAreaSelection for the specialty filter. It is also the profession popup's
    // empty-selection callback and the fallback of setSelectedProfessions for an empty list.
    internal fun resetProfessionSelectionState() {
        professionModels.forEach {
            if (it.selected) it.selected = false
        }
        tv_profession_select_name.text = getString(R.string.resources_text_profession)
        tv_profession_select_name.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.resources_color_33
            )
        )
        val drawable =
            getDrawable(R.drawable.resources_ic_unfold_inactive)
        tv_profession_select_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        professionSelected = false
        selectedProfessions = arrayListOf()
    }

    // Runs when the area popup is dismissed. It replaces the fold icon shown while the popup is
    // open with the unfold icon, in the colour that matches areaSelected.
    private fun refreshAreaArrow() {
        if (areaSelected) {
            tv_area_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_active)
            tv_area_select_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            tv_area_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_33
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_inactive)
            tv_area_select_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    private fun updateEmptyState() {
        // Any non-empty text counts as input, spaces included.
        val hasInput = etfv_eb_medical_query_search.text != null && etfv_eb_medical_query_search.text!!.length > 0
        // Example: an area is chosen and the text is empty, so the no-record view with a reset
        // action is used. With no filter and empty text, the plain no-search-result view with an
        // icon is used instead.
        if (areaSelected || professionSelected || hasInput) {
            // The reset action clears the text and both filters, hides the list and removes this
            // empty view. It does not call searchDoctors itself.
            flel_eb_medical_query_search.setEmptyView(
                EmptyStateViews.createEmptyView(
                    context = this,
                    descRes = R.string.resources_text_no_record,
                    actionTextRes = R.string.resources_text_reset_search_criteria,
                    action = {
                        resetRequested = true
                        etfv_eb_medical_query_search.setText("")
                        resetAreaSelection()
                        resetProfessionSelectionState()
                        rv_eb_medical_query_search.isVisible = false
                        flel_eb_medical_query_search.removeEmptyView()
                    }
                )
            )
        } else {
            flel_eb_medical_query_search.setEmptyView(
                EmptyStateViews.createEmptyView(
                    context = this,
                    descRes = R.string.resources_text_no_search_result,
                    iconRes = R.drawable.resources_ic_no_search
                )
            )
        }
    }

    private fun refreshProfessionArrow() {
        if (professionSelected) {
            tv_profession_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_active)
            tv_profession_select_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        } else {
            tv_profession_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_33
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_inactive)
            tv_profession_select_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

    // Always reports RESULT_OK. When nothing is selected, the caller receives an empty parcel and
    // an empty list.
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("SELECTED_AREA_MODEL", selectedArea)
        intent.putParcelableArrayListExtra("SELECTED_PROFESSION_MODELS", selectedProfessions)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any synthetic view access below.
        setContentView(R.layout.mine_activity_eb_medical_query_search)
        VerificationCodeHelper.showKeyboard(this, etfv_eb_medical_query_search)
        // Both popups are built before their dismiss listeners are attached further down, because
        // the fields are lateinit. The profession confirm copies the chosen options into a new
        // ArrayList before passing them to SearchListResultHandler.
        areaQueryPopupWindow = AreaQueryPopup(this).apply {
            confirmButton.setOnClickListener {
                onConfirmClicked(SearchResultSelectHandler(this@EbMedicalQuerySearchActivity), it)
            }
            onEmptySelection = this@EbMedicalQuerySearchActivity::onAreaClearedAction
        }
        professionQueryPopupWindow = ProfessionQueryPopup(this).apply {
            confirmButton.setOnClickListener {
                onConfirmClicked({ SearchListResultHandler(this@EbMedicalQuerySearchActivity)(ArrayList(it)) }, it)
            }
            onEmptySelection = this@EbMedicalQuerySearchActivity::resetProfessionSelectionState
        }
        flel_eb_medical_query_search.setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        flel_eb_medical_query_search.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )
        flel_eb_medical_query_menu.setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        flel_eb_medical_query_menu.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )

        // Runs before the intent extras are applied, while no filter flag is set yet. The variant
        // is chosen again on every empty first page.
        updateEmptyState()

        multiTypeAdapter = MultiTypeAdapter().apply {
            register(
                DoctorSearchItem::class.java,
                DoctorListAdapter()
            )
        }
        // The footer stays hidden until the doctor observer receives a non-empty first page.
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter).apply { setFooterVisible(false) }
        rv_eb_medical_query_search.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_eb_medical_query_search.adapter = loadMoreWrapper

        etfv_eb_medical_query_search.setOnEditorActionListener(this@EbMedicalQuerySearchActivity::onEditorAction)
        etfv_eb_medical_query_search.addTextChangedListener(SearchTextWatcher(this))
        tv_eb_medical_query_search_cancel.setOnClickListener(this@EbMedicalQuerySearchActivity::onBackClick)
        ll_area_select_content.setOnClickListener(this@EbMedicalQuerySearchActivity::onAreaSelectClick)
        areaQueryPopupWindow.setOnDismissListener(this::refreshAreaArrow)
        ll_profession_select_content.setOnClickListener(this@EbMedicalQuerySearchActivity::onProfessionClick)
        professionQueryPopupWindow.setOnDismissListener(this::refreshProfessionArrow)
        flel_eb_medical_query_menu.bindReloadButton(R.id.btn_retry, this::reloadProfessionMenu)
        flel_eb_medical_query_search.bindReloadButton(R.id.btn_retry, this::reloadDoctors)
        loadMoreWrapper.setChildClickListener(R.id.tv_retry) {
            onSearchClick(it)
        }
        loadMoreWrapper.setOnLoadMoreListener(this::onLoadMore)

        // Restores selections passed by the caller, under the same keys onBackPressed writes, so
        // reopening the screen keeps the earlier filters. Only labels and state are set; no search
        // starts here.
        val areaSet = intent.getParcelableExtra<AreaSelectionParcel>("SELECTED_AREA_MODEL")
        areaSet?.let { setSelectedArea(it) }
        val professionSet =
            intent.getParcelableArrayListExtra<ProfessionOption>("SELECTED_PROFESSION_MODELS")
        professionSet?.let { setSelectedProfessions(it) }
        // Added only when the caller supplied it. searchDoctors never overwrites it, so it applies
        // to every query of this screen.
        val ebclientid = intent.getStringExtra("eb_client_id")
        ebclientid?.let { searchRequest["ebclientid"] = it }

        // Example: with menu options Cardiology and Dermatology, professionModels becomes the
        // all-specialties entry with an empty code, then Cardiology, then Dermatology. An empty
        // option list stays empty, so no lone all entry appears.
        viewModel.searchMenuData.observe(this) { menuOptions ->
            menuOptions?.run {
                flel_eb_medical_query_menu.removeLoadingView()
                areaModels = areaOverviews
                val profession: List<ProfessionOption>
                if (professionOptions.isNotEmpty()) {
                    val allOptions = arrayListOf<ProfessionOption>()
                    allOptions.add(
                        ProfessionOption(
                            getString(R.string.resources_text_all_specialty),
                            ""
                        )
                    )
                    allOptions.addAll(professionOptions)
                    profession = allOptions
                } else {
                    profession = professionOptions
                }
                professionModels = profession
            }
        }
        // For a first page, an empty list first picks the empty-view variant from the current
        // criteria and then shows it. Otherwise the empty view is removed, the list is shown and
        // the footer is made visible. Later pages replace the adapter items with the list as
        // delivered instead of appending to them.
        viewModel.doctorListData.observe(this) { doctors ->
            doctors?.run {
                flel_eb_medical_query_search.removeLoadingView()
                if (isFirstPage) {
                    if (ebMedicalQueryListModels.isEmpty()) {
                        updateEmptyState()
                        flel_eb_medical_query_search.showEmpty()
                    } else {
                        flel_eb_medical_query_search.removeEmptyView()
                        rv_eb_medical_query_search.isVisible = true
                        multiTypeAdapter.items = ebMedicalQueryListModels
                        // isLastPage means no pages are left to load: the footer shows no-more.
                        if (isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                        loadMoreWrapper.setFooterVisible(true)
                    }
                } else {
                    multiTypeAdapter.items = ebMedicalQueryListModels
                    if (isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            }
        }
        // The menu is fetched once here and again only through the menu retry button. No doctor
        // search is started in onCreate.
        loadProfessionMenu()
    }

    // The toggle runs 200 ms after the keyboard hide request instead of in the same call. The
    // specialty filter uses the same delay.
    private fun onAreaSelectClick(view: View) {
        VerificationCodeHelper.hideKeyboard(this, etfv_eb_medical_query_search)
        ll_area_select_content.postDelayed({
            toggleAreaPopup(view)
        }, 200)
    }

    // A second tap closes the open popup. The call here and the one from the dismiss listener set
    // the same style.
    private fun toggleAreaPopup(view: View) {
        if (areaQueryPopupWindow.isShowing) {
            refreshAreaArrow()
            areaQueryPopupWindow.dismiss()
        } else {
            // 展开时设置文字样式
            tv_area_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_fold_active)
            tv_area_select_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
            // Rebuilds the selected flags from selectedArea before showing. Edits made in an
            // earlier popup session that was dismissed without confirming are thrown away.
            // Districts match on areaOverviewName and their children on areaDetailName.
            areaQueryPopupWindow.run {
                areaModels.forEach {
                    if (it.areaOverviewName == selectedArea.areaOverviewName) {
                        it.expanded = true
                        it.areaDetailModelList.forEach { item ->
                            item.selected = selectedArea.areaDetailName == item.areaDetailName
                        }
                    } else {
                        it.expanded = false
                        it.areaDetailModelList.forEach { item ->
                            item.selected = false
                        }
                    }
                }

                // The popup gets a new list that holds the same district objects, so the flags
                // just set are the ones it shows. It is anchored directly below the tapped view.
                setAreaOverviewModelList(areaModels.toMutableList())
                refreshLists()
                showAsDropDown(view, 0, 0)
                // Clears the popup's resetRequested flag each time it is shown.
                resetRequested = false
            }
        }
    }

    private fun onProfessionClick(view: View) {
        VerificationCodeHelper.hideKeyboard(this, etfv_eb_medical_query_search)
        ll_profession_select_content.postDelayed({
            onProfessionSelectClick(view)
        }, 200)
    }

    @SuppressLint("SetTextI18n")
    private fun onProfessionSelectClick(view: View) {
        // Mirrors toggleAreaPopup for the specialty popup, with name matching in place of district
        // matching.
        if (professionQueryPopupWindow.isShowing) {
            refreshProfessionArrow()
            professionQueryPopupWindow.dismiss()
        } else {
            // 展开时设置文字样式
            tv_profession_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_fold_active)
            tv_profession_select_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
            professionQueryPopupWindow.run {
                // An option ends up selected exactly when some selected profession has the same
                // professionName; codes are not compared. The inner loop writes false on each
                // mismatch and stops at the first match, so the final value is true on a match and
                // false otherwise.
                professionModels.forEach {
                    if (selectedProfessions.isNotEmpty()) {
                        for (item in selectedProfessions) {
                            if (item.professionName == it.professionName) {
                                it.selected = true
                                break
                            } else it.selected = false
                        }
                    } else
                        it.selected = false
                }
                // 第一项“全部专业”仅在其余各项都选中时选中
                var allSelected = false
                // Example: with All, A and B, and both A and B selected, the result is true; with
                // only A selected it is false. A list holding only the all entry gives false,
                // because the loop body never runs. The result overrides the name-based value just
                // set on the first entry.
                for ((index, option) in professionModels.withIndex()) {
                    if (index > 0) {
                        if (!option.selected) {
                            allSelected = false
                            break
                        }
                        allSelected = true
                    }
                }
                professionModels.firstOrNull()?.selected = allSelected

                // Like the area popup, it receives a new list that shares the option objects.
                setProfessionOptionModelList(professionModels.toMutableList())
                refreshList()
                showAsDropDown(view, 0, 0)
                resetRequested = false
            }
        }
    }

    // Example: two chosen specialties with professionCode values c1 and c2 become specialtylist
    // [c1, c2]. An empty area code, no specialties or empty text set the matching entry to null,
    // which overwrites whatever an earlier search wrote.
    internal fun searchDoctors() {
        flel_eb_medical_query_search.scheduleHideFailed()
        val area = if (selectedArea.areaDetailCode.isNotEmpty()) selectedArea.areaDetailCode else null
        val professions =
            if (selectedProfessions.isNotEmpty()) ArrayList(selectedProfessions.map { it.professionCode }) else null
        val doctorName =
            if (etfv_eb_medical_query_search.text.isNullOrEmpty()) null else etfv_eb_medical_query_search.text.toString()
        searchRequest["area"] = area
        searchRequest["specialtylist"] = professions
        searchRequest["doctorname"] = doctorName
        // The result arrives through doctorListData. A failure shows the list's failed view, which
        // the next call hides again at its start. The page size matches loadDoctors.
        addDisposableUntilDestroy(viewModel.searchDoctors(searchRequest, errorBlock = {
            flel_eb_medical_query_search.scheduleShowFailed()
        }, pageSize = 10))
    }

    // Example: Cardiology and Dermatology give the label "Cardiology,Dermatology", with no space
    // and no trailing comma. The list passed in becomes the selection itself and is not copied.
    internal fun setSelectedProfessions(professionOptionModels: ArrayList<ProfessionOption>) {
        if (professionOptionModels.isNotEmpty()) {
            var index = 0
            val stringBuffer: StringBuffer = StringBuffer()
            for (item in professionOptionModels) {
                stringBuffer.append(item.professionName)
                if (index < professionOptionModels.size - 1) {
                    stringBuffer.append(",")
                }
                index++
            }
            tv_profession_select_name.text = stringBuffer
            tv_profession_select_name.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.resources_color_052f6d
                )
            )
            val drawable =
                getDrawable(R.drawable.resources_ic_unfold_active)
            tv_profession_select_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
            professionSelected = true
            selectedProfessions = professionOptionModels
        } else resetProfessionSelectionState()
    }

    // A failure shows the failed view over the menu area. Its retry button calls this method again
    // through reloadProfessionMenu.
    private fun loadProfessionMenu() {
        flel_eb_medical_query_menu.scheduleHideFailed()
        addDisposableUntilDestroy(viewModel.loadSearchMenu {
            flel_eb_medical_query_menu.scheduleShowFailed()
        })
    }
}

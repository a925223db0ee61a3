/*
 * Shows the insured members to choose from for a claims enquiry, as a vertical list that has
 * loading and failure states. onCreate first styles the toolbar title, installs the failed and
 * loading views and binds MemberItem rows through a MultiTypeAdapter. It then observes the view
 * model's memberMenu and starts the first load. loadMemberMenu shows loading and subscribes to
 * getMemberMenuList, passing results and errors to the view model. The observer clears the loading
 * view and swaps in the new list.
 */
package com.soltalio.yflink.module.mine.controller.eb.claimsenquiry

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import mine.eb.clinicalremain.adapter.MemberSelectionAdapter
import app.policy.clinical.MemberItem
import app.policy.request.getMemberMenuList
import app.insurance.eb.MemberMenuViewModel

/**
 * 理赔查询 - 被保人选择界面
 */
@Route(path = "/mine/EbMemberSelectionActivity")
class EbMemberSelectionActivity : ToolbarActivity() {
    /**
     * Lazy, so the provider is first queried when onCreate registers the observer; the
     * activity-scoped ViewModel outlives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MemberMenuViewModel::class.java) }

    /**
     * Assigned in onCreate before the RecyclerView or observer touch it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var multiTypeAdapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede setApplicationToolbar and every findViewById call, which resolve views
        // inside this layout.
        setContentView(LayoutIds.mine_activity_eb_member_selection)
        setApplicationToolbar(ViewIds.ct_eb_member_selection)

        val titleView = applicationToolbar.titleView
        titleView.setTextColor(ContextCompat.getColor(this, ColorIds.resources_color_33))
        titleView.textSize = 16F
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(ResourceIds.resources_text_member_selection)

        // Installed before the first load so showLoading and scheduleShowFailed have views to
        // display.
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection)
            .setFailedView(EmptyStateViews.createFailedView(this, ColorIds.resources_color_background))

        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection)
            .setLoadingView(EmptyStateViews.createLoadingView(this, ColorIds.resources_color_background))

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(MemberItem::class.java, MemberSelectionAdapter())

        findViewById<RecyclerView>(ViewIds.rv_eb_member_selection).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rv_eb_member_selection).adapter = multiTypeAdapter

        // Retry reruns the full load, so loading is shown again.
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection)
            .bindReloadButton(ViewIds.btn_retry) { loadMemberMenu() }

        // A null value is skipped, leaving whatever state is currently shown.
        viewModel.memberMenu.observe(this) { memberList ->
            memberList ?: return@observe

            // 移除加载状态
            findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection).removeLoadingView()

            // The whole list is replaced, so every row is rebound.
            multiTypeAdapter.items = memberList.memberSelectionList
            multiTypeAdapter.notifyDataSetChanged()
        }
        loadMemberMenu()
    }

    /**
     * 加载被保人菜单
     */
    fun loadMemberMenu() {
        // 添加加载状态
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection).showLoading()
        // Run only if the view model's error handler invokes it.
        val errorBlock: (Throwable) -> Unit = {
            findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_eb_member_selection).scheduleShowFailed()
        }
        val disposable = getMemberMenuList(71)
            .subscribe(
                { viewModel.handleMemberMenu(it) },
                { viewModel.handleMemberMenuError(errorBlock, it) }
            )
        // Each retry adds its own subscription here.
        addDisposableUntilDestroy(disposable)
    }
}

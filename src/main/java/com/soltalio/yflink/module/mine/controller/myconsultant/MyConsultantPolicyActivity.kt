/*
 * Shows one consultant's service policies as a vertical list. The agent code from the launching
 * intent goes into AgentPolicyViewModel, and each list the view model publishes through
 * consultantPolicies is passed to showPolicies, which fills the MultiTypeAdapter. The first load
 * and each retry show the loading placeholder and schedule the failed view on error. A
 * pull-to-refresh reloads without the placeholder and hands errors to
 * ConsultantPolicyErrorHandler. The value each load returns is kept by addDisposableUntilDestroy,
 * tying its lifetime to the activity.
 */
package com.soltalio.yflink.module.mine.controller.myconsultant

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consultant.model.ConsultantPolicy
import app.dorrato.detail.AgentPolicyViewModel
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.ui.decoration.DividerItemDecoration
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.mine_activity_consultant_policy.*
import mine.consultant.adapter.PolicyItemBinder
import mine.consultant.error.ConsultantPolicyErrorHandler

@Route(path = "/mine/MyConsultantPolicyActivity")
class MyConsultantPolicyActivity : ToolbarActivity() {

    lateinit var viewModel: AgentPolicyViewModel
    
    lateinit var multiadapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.mine_activity_consultant_policy)
        // 数据源
        viewModel = ViewModelProvider(this).get(AgentPolicyViewModel::class.java).apply {
            // If the intent has no AGENT_CODE extra, the view model gets an empty string instead
            // of null.
            agentCode = intent.getStringExtra("AGENT_CODE") ?: ""
        }
        // Every list the view model emits, whether from the first load, a retry or a refresh,
        // reaches the screen only through this observer.
        viewModel.consultantPolicies.observe(this, Observer {
            showPolicies(it)
        })
        loadPolicies()
        // toolbar
        setApplicationToolbar(ViewIds.mine_consultant_policy_toolbar)
        getApplicationToolbar().getTitleView().apply {
            setTextColor(ContextCompat.getColor(this@MyConsultantPolicyActivity, ColorIds.resources_color_33))
            setTextSize(16f)
            setTypeface(Typeface.DEFAULT_BOLD)
            setText(resources.getText(ResourceIds.resources_text_service_policy))
        }
        
        rv_consultant_policy.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // 列表分割线
        rv_consultant_policy.addItemDecoration(DividerItemDecoration(app.util.AppUtils.dpToPx(15.0f),
                ContextCompat.getColor(this@MyConsultantPolicyActivity, ColorIds.resources_color_00_00),
                0,
                0,
                true,
                true
        ))
        multiadapter = MultiTypeAdapter()
        multiadapter.apply {
            // Each ConsultantPolicy in the list is drawn by PolicyItemBinder; items of any other
            // type have no binder here.
            register(ConsultantPolicy::class.java, PolicyItemBinder())
        }
        rv_consultant_policy.adapter = multiadapter
        
        // 刷新控件适配
        srl_consultant_policy.setColorSchemeResources(ColorIds.resources_color_secondary)
        failed_loading_empty_layout.setFailedView(EmptyStateViews.createFailedView(this@MyConsultantPolicyActivity,
                ColorIds.resources_color_background))
        failed_loading_empty_layout.setLoadingView(EmptyStateViews.createLoadingView(this@MyConsultantPolicyActivity,
                ColorIds.resources_color_background))
        
        // The retry button inside the failed view restarts the full load, placeholder included.
        failed_loading_empty_layout.bindReloadButton(ViewIds.btn_retry) { retry() }
        
        srl_consultant_policy.setOnRefreshListener { refresh() }
    }
    
    private fun showPolicies(policies: List<ConsultantPolicy>?) {
        // A null emission is ignored, so the placeholder and the refresh spinner stay as they
        // were.
        if (policies != null) {
            // 移除占位图,调整刷新状态
            failed_loading_empty_layout.removeLoadingView()
            // This stops the spinner left by a pull-to-refresh; after a first load it has no
            // effect.
            srl_consultant_policy.isRefreshing = false
            
            // The whole list is replaced and every row rebound, so a refresh never merges with
            // older items.
            multiadapter.items = policies
            multiadapter.notifyDataSetChanged()
        }
    }
    
    private fun loadPolicies() {
        failed_loading_empty_layout.showLoading()
        // Only failure is handled here, by scheduling the failed view; on success the data arrives
        // through the observer set in onCreate.
        addDisposableUntilDestroy(viewModel.loadAgentPolicies {
            failed_loading_empty_layout.scheduleShowFailed()
        })
    }
    
    private fun refresh() {
        // Unlike loadPolicies, this shows no loading placeholder, because the swipe spinner
        // already shows progress; errors go to ConsultantPolicyErrorHandler instead.
        addDisposableUntilDestroy(viewModel.loadAgentPolicies(
                ConsultantPolicyErrorHandler(this@MyConsultantPolicyActivity)))
    }
    
    private fun retry() {
        loadPolicies()
    }
}

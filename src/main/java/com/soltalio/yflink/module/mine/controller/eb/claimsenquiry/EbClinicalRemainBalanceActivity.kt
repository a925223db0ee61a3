/*
 * Lists the clinical-visit remaining balance for one client, with a loading, failed and empty
 * state layout, pull-to-refresh and paging. The client id and name come from intent extras, and
 * the id is passed to every fetch on the EbClaimsRepository view model. Fetches don't hand back
 * data directly. The view model posts each ClinicalRemainSummary to its result LiveData, and
 * onBalanceLoaded applies it to the list, the load-more footer, the refresh spinner and the
 * header. The first load, refresh and paging differ in which failure handler they pass and in
 * whether the loading view is shown first.
 */
package com.soltalio.yflink.module.mine.controller.eb.claimsenquiry

import mine.eb.clinicalremain.ClinicalRemainErrorHandler
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.divider.LoadMoreWrapper
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import mine.eb.clinicalremain.adapter.ClinicalRemainAdapter
import app.policy.clinical.BenefitRemainItem
import app.policy.clinical.ClinicalRemainSummary
import app.insurance.eb.EbClaimPageHandler
import app.insurance.eb.EbClaimsRepository
import kotlinx.android.synthetic.main.mine_activity_eb_clinical_remain_balance.*

@Route(path = "/mine/EbClinicalRemainBalanceActivity")
class EbClinicalRemainBalanceActivity : ToolbarActivity() {
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    // This is empty when the "eb_client_id" extra is missing, and the empty id is still sent to
    // the fetches.
    private lateinit var ebClientId: String

    private lateinit var ebClientName: String

    // Created on first use through ViewModelProvider, so it is scoped to this activity and the
    // same instance is kept across a configuration change.
    private val viewModel by lazy {
        ViewModelProvider(this)[EbClaimsRepository::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_activity_eb_clinical_remain_balance)
        ebClientId = intent.getStringExtra("eb_client_id") ?: ""
        ebClientName = intent.getStringExtra("eb_client_name") ?: ""

        setApplicationToolbar(R.id.ct_eb_clinical_remain_balance)
        applicationToolbar.imageButton.visibility = android.view.View.VISIBLE

        val textView = applicationToolbar.titleView

        textView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        textView.textSize = 16f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.text = textView.resources.getText(R.string.resources_text_clinical_visit_remaining_balance)

        tv_eb_member_name.text = getString(R.string.resources_text_client_name_value, ebClientName)

        flel_eb_clinical_remain_balance.setFailedView(EmptyStateViews.createFailedView(this, R.color.resources_color_background))
        flel_eb_clinical_remain_balance.setLoadingView(EmptyStateViews.createLoadingView(this, R.color.resources_color_background))
        flel_eb_clinical_remain_balance.setEmptyView(EmptyStateViews.createEmptyView(this, R.color.resources_color_background, R.string.resources_text_no_record_different_simplified))

        srl_eb_clinical_remain_balance.setColorSchemeResources(R.color.resources_color_secondary)

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(BenefitRemainItem::class.java, ClinicalRemainAdapter())
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        // The footer stays hidden until a first page with rows arrives, so no load-more footer
        // appears over the loading or empty state.
        loadMoreWrapper.setFooterVisible(false)
        rv_eb_clinical_remain_balance.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_eb_clinical_remain_balance.adapter = loadMoreWrapper

        flel_eb_clinical_remain_balance.bindReloadButton(R.id.btn_retry) { retryLoad() }
        loadMoreWrapper.setChildClickListener(R.id.tv_retry) { onRetryClick(it) }
        loadMoreWrapper.setOnLoadMoreListener { onLoadMore() }
        srl_eb_clinical_remain_balance.setOnRefreshListener { onRefresh() }

        // Every fetch path ends here, because the results of the first load, refresh and paging
        // all arrive through this one LiveData.
        viewModel.result.observe(this) {
            onBalanceLoaded(it)
        }

        loadFirstPage()
    }

    private fun loadFirstPage() {
        // The header stays hidden until data arrives and is hidden again if the first load fails.
        updateHeader(null)
        flel_eb_clinical_remain_balance.showLoading()
        this.addDisposableUntilDestroy(
            viewModel.fetchEbClaims(ebClientId) {
                flel_eb_clinical_remain_balance.scheduleShowFailed()
                updateHeader(null)
            }
        )
    }

    private fun retryLoad() {
        loadFirstPage()
    }

    private fun loadNextPage() {
        this.addDisposableUntilDestroy(
            viewModel.fetchEbClaimsPage(ebClientId, EbClaimPageHandler(viewModel)) {
                // A paging failure shows the retry footer instead of a failed view. The retry
                // footer calls this same method.
                loadMoreWrapper.finishLoad(false)
            }
        )
    }

    private fun onRefresh() {
        // A refresh doesn't show the loading view, because the swipe spinner is already visible,
        // and it sends failures to ClinicalRemainErrorHandler instead of the failed view.
        this.addDisposableUntilDestroy(
            viewModel.fetchEbClaims(ebClientId, ClinicalRemainErrorHandler(this))
        )
    }

    private fun onLoadMore() {
        loadNextPage()
    }

    private fun onRetryClick(view: View) {
        loadNextPage()
    }

    private fun onBalanceLoaded(summary: ClinicalRemainSummary?) {
        // A null summary is ignored and leaves the current views unchanged.
        summary ?: return

        flel_eb_clinical_remain_balance.removeLoadingView()

        if (summary.isFirstPage) {
            // Both the refresh and the first load call fetchEbClaims, so only a first-page result
            // stops the refresh spinner.
            srl_eb_clinical_remain_balance.isRefreshing = false

            // An empty first page shows the empty view but still shows the header, so the last
            // update date stays visible.
            if (summary.clinicalRemainList.isEmpty()) {
                flel_eb_clinical_remain_balance.showEmpty()
                updateHeader(summary)
            } else {
                flel_eb_clinical_remain_balance.removeEmptyView()
                multiTypeAdapter.items = summary.clinicalRemainList
                // isLastPage marks the list as having no more pages.
                if (summary.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                loadMoreWrapper.setFooterVisible(true)
                updateHeader(summary)
            }
        } else {
            // The items are replaced rather than appended, so rows from earlier pages stay only if
            // clinicalRemainList already holds them.
            multiTypeAdapter.items = summary.clinicalRemainList
            if (summary.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            updateHeader(summary)
        }
    }

    // A non-null summary shows the divider, the member name and a description built from
    // lastUpdateDate, and null hides all three.
    private fun updateHeader(summary: ClinicalRemainSummary?) {
        if (summary != null) {
            view_eb_clinical_remain_balance_divider.visibility = View.VISIBLE
            tv_eb_clinical_remain_balance_description.visibility = View.VISIBLE
            tv_eb_clinical_remain_balance_description.text = getString(R.string.resources_text_eb_clinical_remain_balance_description, summary.lastUpdateDate)
            tv_eb_member_name.visibility = View.VISIBLE
        } else {
            view_eb_clinical_remain_balance_divider.visibility = View.GONE
            tv_eb_clinical_remain_balance_description.visibility = View.GONE
            tv_eb_member_name.visibility = View.GONE
        }
    }
}

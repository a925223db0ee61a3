/*
 * Shows an MPF position overview as one RecyclerView list, where a MultiTypeAdapter picks each
 * row's binder from the item's class and the items come from MpfOverviewViewModel's LiveData.
 * onCreate sets up the toolbar, the state views, the row binders, the listeners and the observer,
 * and only then starts the first load. The first load and the retry button go through loadData,
 * which shows the loading view. Pull-to-refresh goes through refreshData with
 * MpfPositionLoadErrorHandler instead. Every result arrives in onOverviewLoaded, which closes the
 * dialog, the spinner and the loading view, then replaces the whole item list.
 */
package com.soltalio.yflink.module.mine.controller.mpf.position

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.empty.EmptyStateViews
import app.core.base.module.mine.R
import mine.account.adapter.AccountBalanceAdapter
import mine.account.adapter.AccountFundAdapter
import mine.account.adapter.AccountMemberAdapter
import mine.account.adapter.AccountRemarkAdapter
import k.r.b.e.e.mpf.position.detail.MpfPositionDataUpdateHandler
import k.r.b.e.e.mpf.position.detail.MpfPositionDialogShower
import k.r.b.e.e.mpf.position.detail.MpfPositionLoadErrorHandler
import k.r.b.e.e.mpf.position.detail.MpfPositionRefreshAction
import k.r.b.e.e.mpf.position.detail.MpfPositionScrollListener
import k.r.b.e.e.mpf.position.detail.contribution.ContributionTypeSelectAdapter
import k.r.b.e.e.mpf.position.detail.contribution.HoldingFundsDetailAdapter
import app.account.detail.AccountSummary
import app.account.detail.FundItemList
import app.account.detail.MemberAccount
import app.account.detail.Remark
import app.contribution.model.ContributionTypeContent
import app.contribution.model.ContributionTypeGroup
import app.mpf.overview.MpfOverviewViewModel
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.mine_activity_mpf_position_detail.*
import app.ui.dialog.DialogHelper

@Route(path = "/mine/MpfPositionDetailActivity")
class MpfPositionDetailActivity: ToolbarActivity() {
    /**
     * Must be assigned before any result reaches onOverviewLoaded, which dismisses its dialog;
     * onCreate assigns it before registering the observer.
     */
    internal lateinit var mpfOverviewLoadingDialog: DialogHelper
    /**
     * Created on first access and scoped to this activity by ViewModelProvider; the companion's
     * viewModelOf exposes it to the screen's helper classes.
     */
    internal val viewModel by lazy { ViewModelProvider(this)[MpfOverviewViewModel::class.java] }
    /**
     * Passed as the code to fetchOverview on every load and refresh; this file never assigns it
     * after construction.
     */
    internal var mpfCode: String = ""
    var fundId = ""
    var fundName = ""

    init {
        // Reads the user id of the current session; the value is not kept
        AccountSessionManager.getInstance().getUserId()
    }

    private lateinit var multiTypeAdapter: MultiTypeAdapter

    /**
     * Bound to the failed view's retry button; going through loadData shows the loading view
     * again.
     */
    private fun retryLoad() {
        loadData()
    }

    /**
     * The refresh request shows no loading view, and its errors go to MpfPositionLoadErrorHandler;
     * the spinner is stopped in onOverviewLoaded.
     */
    private fun refreshData() {
        addDisposableUntilDestroy(MpfOverviewViewModel.fetchOverview(viewModel, this, mpfCode, MpfPositionLoadErrorHandler(this)))
    }

    private fun loadData() {
        flel_mpf_position_detail.showLoading()
        // On failure this only schedules the failed view; the loading view is left for the failed
        // view to cover.
        addDisposableUntilDestroy(MpfOverviewViewModel.fetchOverview(viewModel, this, mpfCode, {
            flel_mpf_position_detail.scheduleShowFailed()
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_activity_mpf_position_detail)

        setApplicationToolbar(R.id.ct_mpf_position_detail).showBottomLine()
        getApplicationToolbar().getTitleView().apply {
            setTextColor(ContextCompat.getColor(this@MpfPositionDetailActivity, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_select_investment_percentage)
        }


        flel_mpf_position_detail.setFailedView(
            EmptyStateViews.createFailedView(
                this,
                R.color.resources_color_background
            )
        )
        flel_mpf_position_detail.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background
            )
        )

        srl_mpf_position_detail.setColorSchemeResources(R.color.resources_color_secondary)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(
            MemberAccount::class.java,
            AccountMemberAdapter()
        )
        multiTypeAdapter.register(
            AccountSummary::class.java,
            AccountBalanceAdapter()
        )
        multiTypeAdapter.register(
            FundItemList::class.java,
            AccountFundAdapter()
        )
        multiTypeAdapter.register(
            Remark::class.java,
            AccountRemarkAdapter()
        )

        // Group rows get a refresh action and a data update handler bound to this activity, so
        // selections in a row can act on the screen.
        multiTypeAdapter.register(
            ContributionTypeGroup::class.java,
            ContributionTypeSelectAdapter(MpfPositionRefreshAction(this),MpfPositionDataUpdateHandler(this))
        )
        multiTypeAdapter.register(
            ContributionTypeContent::class.java,
            HoldingFundsDetailAdapter()
        )
        rv_mpf_position_detail.layoutManager = LinearLayoutManager(this)
        rv_mpf_position_detail.adapter = multiTypeAdapter
        // Built with MpfPositionDialogShower as its action; the result observer only ever
        // dismisses it.
        mpfOverviewLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            this,
            action = MpfPositionDialogShower(this)
        )
        flel_mpf_position_detail.bindReloadButton(R.id.btn_retry) {
            retryLoad()
        }
        srl_mpf_position_detail.setOnRefreshListener {
            refreshData()
        }
        rv_mpf_position_detail.addOnScrollListener(MpfPositionScrollListener(this))
        // Registered before loadData so the first result is observed.
        viewModel.mpfOverviewLiveData.observe(this) { onOverviewLoaded(it) }

        loadData()

    }

    /**
     * A null list is ignored entirely, so the dialog, the spinner and the loading view stay as
     * they are.
     */
    private fun onOverviewLoaded(list: List<Any>?) {

        if (list != null) {
            mpfOverviewLoadingDialog.dialog.dismiss()

            flel_mpf_position_detail.removeLoadingView()
            srl_mpf_position_detail.isRefreshing = false

            // An empty result with an empty adapter shows the failed view and stops. An empty
            // result while rows are shown falls through: for example, 5 rows followed by an empty
            // refresh leaves 0 rows and no empty view.
            if (list.isEmpty()) {
                if (multiTypeAdapter.items.isEmpty()) {
                    flel_mpf_position_detail.scheduleShowFailed()
                    return
                }
            }
            flel_mpf_position_detail.removeEmptyView()
            // The whole list is replaced and rebound with notifyDataSetChanged, with no diffing.
            multiTypeAdapter.items = list
            multiTypeAdapter.notifyDataSetChanged()
        }

    }

    companion object {
        /** The overview view model of the screen, for its helpers. */
        @JvmStatic
        fun viewModelOf(activity: MpfPositionDetailActivity): MpfOverviewViewModel = activity.viewModel
    }
}

/*
 * Shows paged product matches for quiz answers that arrive as a sticky QuizAnswers event.
 * onModelSubmitted stores the answers in viewModel.filters and calls refreshMatches.
 * refreshMatches resets the offset and requests 10 items through submitQuickMatch, which feeds
 * viewModel.onFirstPage. Scrolling calls loadMoreMatches, which feeds appendProducts. The
 * productsState observer renders every page, and the filters observer fills the title and answer
 * tags. Both requests read filters with !!, so answers must be stored before any request runs.
 */
package com.soltalio.yflink.module.product.controller.quickmatch

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.taglayout.TabFlowLayout
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.empty.EmptyStateViews
import app.divider.LoadMoreWrapper
import app.ui.toolbar.ToolbarActivity
import com.app.platform.module.product.R
import product.submitQuickMatch
import app.product.model.ProductItemModel
import quiz.QuizAnswers
import quiz.QuizResult
import app.product.quickmatch.adapter.PaddedAnswerAdapter
import app.product.list.ProductPagingViewModel
import com.drakeet.multitype.MultiTypeAdapter
import app.rx.StickyEventBus

/**
 * Quick match result
 */
@Route(path = "/product/QuickMatchResultActivity")
class QuickMatchResultActivity : ToolbarActivity() {

    private lateinit var viewModel: ProductPagingViewModel

    /**
     * Holds the product rows, and onResultLoaded writes its items directly. The RecyclerView
     * receives it only wrapped in loadMoreWrapper.
     */
    private lateinit var adapter: MultiTypeAdapter

    private lateinit var loadMoreWrapper: LoadMoreWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.product_activity_quick_match_result)
        viewModel = ViewModelProvider(this).get(ProductPagingViewModel::class.java)

        setApplicationToolbar(R.id.product_toolbar)
        val title = getString(R.string.resources_text_match_result)
        applicationToolbar.apply {
            setTitle(title)
            showBottomLine()
        }

        adapter = MultiTypeAdapter().apply {
            register(ProductItemModel::class.java, PaddedAnswerAdapter())
        }
        loadMoreWrapper = LoadMoreWrapper(adapter)

        findViewById<RecyclerView>(R.id.product_rcv_result).apply {
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setLayoutManager(layoutManager)
            // Inside apply this assigns the RecyclerView's own adapter property, not the activity
            // field, so the list is bound to the wrapper.
            adapter = loadMoreWrapper
        }


        findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error).apply {
            setLoadingView(EmptyStateViews.createLoadingView(this@QuickMatchResultActivity))
            setEmptyView(EmptyStateViews.createNoResultView(this@QuickMatchResultActivity))
            setFailedView(EmptyStateViews.createFailedView(this@QuickMatchResultActivity))
            // The loading view stays up until a QuizAnswers event triggers the first request.
            showLoading()
        }

        viewModel.productsState.observe(this, ::onResultLoaded)
        viewModel.filters.observe(this, ::onQuickMatchUpdated)
        // The sticky subscription can deliver answers posted before this screen started. It is
        // disposed when the activity is destroyed.
        addDisposableUntilDestroy(
            StickyEventBus.getInstance()
                .observe(QuizAnswers::class.java)
                .subscribe { onModelSubmitted(it as QuizAnswers) }
        )

        findViewById<TextView>(R.id.product_tv_rematch)
            .setOnClickListener(::onCloseClicked)

        loadMoreWrapper.setChildClickListener(R.id.tv_retry, ::onLoadMoreRetry)
        loadMoreWrapper.setOnLoadMoreListener(::onLoadMore)

        findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error)
            .bindReloadButton(R.id.btn_retry, ::onReloadRetry)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored QuizAnswers so they are not delivered to a later subscriber once this
        // screen is gone.
        StickyEventBus.getInstance().removeSticky(QuizAnswers::class.java)
    }

    private fun onQuickMatchUpdated(model: QuizAnswers?) {
        model ?: return

        findViewById<TextView>(R.id.product_tv_title).text = model.title
        val tags = mutableListOf<String>()
        // Collects the description of every answer across all questions and skips null ones. For
        // example, {q1: [Red, null], q2: [Small]} gives the tags Red and Small.
        model.answers.values.forEach { answers ->
            answers.forEach { answer ->
                answer.desc?.let {
                    tags.add(it)
                }
            }
        }
        findViewById<TabFlowLayout>(R.id.product_tb_answers).setTags(tags, TagIndexCallback)
    }

    private fun onModelSubmitted(event: QuizAnswers) {
        // The answers are stored before the refresh because both request builders read quizId and
        // answers from filters with !!.
        viewModel.filters.setValue(event)
        refreshMatches()
    }

    /**
     * The error layout's retry restarts at offset 0, while the footer retry below continues from
     * the current offset.
     */
    private fun onReloadRetry() {
        refreshMatches()
    }

    private fun onLoadMoreRetry(view: View) {
        loadMoreMatches()
    }

    private fun loadMoreMatches() {

        // Requests 10 items from the current offset with the same quiz id and answers as the first
        // page.
        addDisposableUntilDestroy(
            submitQuickMatch(
                viewModel.offset,
                10,
                viewModel.filters.getValue()!!.quizId,
                viewModel.filters.getValue()!!.answers
            )
                .subscribe(viewModel::appendProducts, {
                    // load more error, retry when user click
                    loadMoreWrapper.finishLoad(false)
                })
        )
    }

    private fun refreshMatches() {

        findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error).showLoading()
        // The offset goes back to 0 so the first page starts at the top. A failed first request
        // shows the failed view, while a failed later page only resets the footer.
        viewModel.offset = 0
        addDisposableUntilDestroy(
            submitQuickMatch(
                viewModel.offset,
                10,
                viewModel.filters.getValue()!!.quizId,
                viewModel.filters.getValue()!!.answers
            ).subscribe(viewModel::onFirstPage, {
                findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error).scheduleShowFailed()
            })
        )
    }

    private fun onResultLoaded(page: QuizResult) {
        // Later pages replace the list without touching the loading view; a first page shows the
        // list when it has items, otherwise the empty view.
        if (!page.isFirstPage) {
            adapter.items = page.dataList
            // A page with more to come re-arms the footer with finishLoad(true), and the last page
            // shows the no-more footer instead.
            if (page.hasMore) loadMoreWrapper.finishLoad(true) else loadMoreWrapper.showNoMore()
        } else if (page.dataList.isNotEmpty()) {
            findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error).removeLoadingView()
            adapter.items = page.dataList
            if (page.hasMore) loadMoreWrapper.finishLoad(true) else loadMoreWrapper.showNoMore()
        } else {
            // An empty first page replaces the loading view with the empty view and leaves the
            // footer untouched.
            findViewById<FailedLoadingEmptyLayout>(R.id.product_fef_error).showEmpty()
        }
    }

    private fun onCloseClicked(view: View) {
        // Bound to the rematch button, it returns RESULT_OK to the caller and closes this screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * load more products
     */
    private fun onLoadMore() {
        loadMoreMatches()
    }

}

/**
 * Passed to setTags as the per-tag position callback, and its body ignores the position.
 */
private val TagIndexCallback = fun(position: Int) {

}

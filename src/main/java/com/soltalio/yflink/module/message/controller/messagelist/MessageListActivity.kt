/*
 * Shows a paged list of one message type, read from the intent extra message_type, in a
 * RecyclerView wrapped by LoadMoreWrapper. onCreate reads the type, titles the toolbar from it,
 * builds the adapters and state views, configures and observes MessageListViewModel, wires the
 * retry and load-more callbacks, and then loads the first page. Both loaders query by
 * messageType.code and hand results to the view model through its static notify methods, while
 * showMessages renders whatever messageListLiveData emits. Only the first-page query passes
 * through CacheWriter. Subscriptions are disposed when the activity is destroyed.
 */
package com.soltalio.yflink.module.message.controller.messagelist

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.divider.LoadMoreWrapper
import app.feature.overview.CacheWriter
import app.feature.overview.MessageListViewModel
import app.message.list.MessageListAdapter
import app.message.model.MessageListModel
import app.message.model.MessageModel
import app.message.resource.MessageTypeResources
import app.resource.strings.DrawableResources
import app.resource.strings.MessageColors
import app.resource.strings.MessageIds
import app.resource.strings.MessageLayouts
import app.resource.strings.StringResourceIds
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import mine.account.status.BusinessType as MessageType

@Route(path = "/message/MessageListActivity")
class MessageListActivity : ToolbarActivity() {
    private lateinit var viewModel: MessageListViewModel
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var loadMoreWrapper: LoadMoreWrapper
    /**
     * Set once in onCreate; it picks the toolbar title and supplies the code both loaders query
     * by.
     */
    private lateinit var messageType: MessageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MessageLayouts.message_activity_message_list)

        // The launching intent must carry message_type as a serializable MessageType; a missing or
        // differently typed extra makes this cast throw and onCreate fails.
        messageType = intent.getSerializableExtra("message_type") as MessageType

        setApplicationToolbar(MessageIds.message_list_toolbar)
        applicationToolbar.also {
            val titleView: TextView = it.titleView
            titleView.setTextColor(ContextCompat.getColor(this, MessageColors.resources_color_33))
            titleView.textSize = 16f
            titleView.typeface = Typeface.DEFAULT_BOLD
            // The title string resource is chosen from the message type by MessageTypeResources.
            titleView.text = titleView.resources.getText(MessageTypeResources.getMessageTypeText(messageType))
        }

        adapter = MultiTypeAdapter().apply {
            register(MessageModel::class.java, MessageListAdapter())
        }
        // The wrapper is what the RecyclerView receives, so the footer sits after the message
        // rows.
        loadMoreWrapper = LoadMoreWrapper(adapter)

        findViewById<RecyclerView>(MessageIds.message_list_recycler_view)
            .apply {
                setLayoutManager(LinearLayoutManager(this@MessageListActivity, LinearLayoutManager.VERTICAL, false))
                // Inside apply the RecyclerView is the innermost receiver, so this assigns
                // RecyclerView.adapter, not the activity's adapter field.
                adapter = loadMoreWrapper
            }

        findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout)
            .apply {
                // Unlike the other views, the empty view passes a no-content text and a no-news
                // icon.
                emptyView = EmptyStateViews.createEmptyView(
                    this@MessageListActivity,
                    MessageColors.resources_color_background,
                    descRes = StringResourceIds.resources_text_no_content,
                    iconRes = DrawableResources.resources_ic_no_news
                )
                failedView = EmptyStateViews.createFailedView(this@MessageListActivity, MessageColors.resources_color_background)
                loadingView = EmptyStateViews.createLoadingView(this@MessageListActivity, MessageColors.resources_color_background)
            }

        // isCustomerMessage is set before loadFirstPage runs, so the first query already sees it.
        viewModel = ViewModelProvider(this@MessageListActivity).get(MessageListViewModel::class.java)
        // Only CUSTOMER messages go through the account check when opened.
        viewModel.isCustomerMessage = (messageType == MessageType.CUSTOMER)
        // Observed before loadFirstPage, so the first result reaches showMessages.
        viewModel.messageListLiveData.observe(this) { showMessages(it) }

        findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout)
            .bindReloadButton(MessageIds.btn_retry) {
                loadFirstPage()
            }
        loadMoreWrapper.setChildClickListener(MessageIds.tv_retry) {
            loadNextPage()
        }
        loadMoreWrapper.setOnLoadMoreListener {
            requestNextPage()
        }
        loadFirstPage()
    }

    /**
     * First-page loader: shows the full loading view, and its retry button comes back here.
     */
    private fun loadFirstPage() {
        findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout).showLoading()
        val businessType = messageType.code
        val errorBlock: (Throwable) -> Unit = {
            findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout).removeLoadingView()
            findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout).scheduleShowFailed()
        }
        // Each result passes through CacheWriter, built from the view model and the business type,
        // before notifyMessageList; any error in the chain goes to errorBlock.
        addDisposableUntilDestroy(
            viewModel.queryMessageList(businessType)
                .map(CacheWriter(viewModel, businessType))
                .subscribe(
                    { MessageListViewModel.notifyMessageList(viewModel, it) },
                    { errorBlock.invoke(it) }
                )
        )
    }

    /**
     * Queries by the same business type without caching. On error the footer shows its retry, and
     * tv_retry calls this again.
     */
    private fun loadNextPage() {
        val businessType = messageType.code
        val errorBlock: (Throwable) -> Unit = {
            loadMoreWrapper.finishLoad(false)
        }
        // Results go to notifyMoreMessageList rather than notifyMessageList, and a failure only
        // marks the footer as failed.
        addDisposableUntilDestroy(
            viewModel.queryMessageList(businessType)
                .subscribe(
                    { MessageListViewModel.notifyMoreMessageList(viewModel, it) },
                    { errorBlock.invoke(it) }
                )
        )
    }

    /**
     * Load-more entry point, sharing loadNextPage with the footer retry.
     */
    private fun requestNextPage() {
        loadNextPage()
    }

    /**
     * An empty result shows the empty view and returns before the adapter is touched, so earlier
     * items stay in the adapter. The footer goes idle while hasMore is set, else shows no-more.
     */
    private fun showMessages(model: MessageListModel) {
        // Removed on every emission, whether the list is empty or not.
        findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout).removeLoadingView()
        if (model.messageList.isEmpty()) {
            findViewById<FailedLoadingEmptyLayout>(MessageIds.failed_loading_empty_layout).showEmpty()
            return
        }
        adapter.items = model.messageList
        if (model.hasMore) loadMoreWrapper.finishLoad(true) else loadMoreWrapper.showNoMore()
    }
}

/*
 * Wraps a RecyclerView adapter with a load-more footer, a ViewFlipper that shows child 0 while
 * idle or loading, child 1 after a failure and child 2 when nothing is left. The state codes gate
 * the load callback: only idle (100) lets it run, and setLoading, finishLoad and showNoMore move
 * between the states. Footer visibility and click listeners set before the first attach are held
 * and applied when onAttachedToRecyclerView inflates the footer. The state methods use footer
 * directly, so they need an attach first.
 */
package app.divider

import android.view.LayoutInflater
import android.view.View
import android.widget.ViewFlipper
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.R.layout as LayoutIds
import i.a.f.a.loadmore.LoadMoreAdapter
import i.a.f.a.loadmore.LoadMoreScrollListener

class LoadMoreWrapper(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder?>) : LoadMoreAdapter(adapter) {

    // 100 空闲，101 加载中，102 加载失败，103 没有更多
    private var loadState: Int = 100
    private var visibleFlag: Boolean = true
    lateinit var footer: ViewFlipper
    private val listeners: MutableMap<Int, View.OnClickListener?> = mutableMapOf()
    /**
     * Keyed by RecyclerView, so a detach removes exactly the scroll listener that the attach added
     * there.
     */
    private val scrollListeners: MutableMap<RecyclerView, LoadMoreScrollListener> = mutableMapOf()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Every attach adds a scroll listener, removed again on detach, and inflates a new footer.
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        val scrollListener = LoadMoreScrollListener(this)
        scrollListeners[recyclerView] = scrollListener
        recyclerView.addOnScrollListener(scrollListener)
        val itemView = LayoutInflater.from(recyclerView.context).inflate(LayoutIds.resources_layout_load_more_footer, recyclerView, false)
        // footer is replaced on each attach, so state changes go to the most recently inflated
        // footer.
        footer = itemView as ViewFlipper
        footer.visibility = if (visibleFlag) View.VISIBLE else View.GONE
        listeners.forEach { (id, listener) ->
            footer.findViewById<View?>(id)?.setOnClickListener {
                if (listener != null) {
                    // Entering loading before the callback shows child 0 and blocks automatic
                    // loads while the retry runs.
                    setLoading(true)
                    listener.onClick(it)
                }
            }
        }
    }

    /**
     * 设置点击事件
     *
     * @param viewId 被点击的view的id
     * @param listener 点击事件
     */
    fun setChildClickListener(@IdRes viewId: Int, listener: View.OnClickListener) {
        if (this::footer.isInitialized) {
            footer.findViewById<View>(viewId).setOnClickListener {
                setLoading(true)
                listener.onClick(it)
            }
        } else {
            listeners[viewId] = listener
        }
    }

    fun setOnLoadMoreListener(listener: LoadMoreAdapter.OnLoadMoreListener) {
        loadMoreListener = LoadMoreAdapter.OnLoadMoreListener {
            // A load triggered while loading, failed or finished (101, 102, 103) is dropped until
            // the state returns to 100.
            if (loadState == 100) {
                setLoading(true)
                listener.onLoadMore()
            }
        }
    }

    /**
     * 结束加载工作
     *
     * @param isSuccess true 说明请求成功，尚可继续加载，false 说明加载失败
     */
    fun finishLoad(isSuccess: Boolean) {
        notifyDataSetChanged()
        if (isSuccess) {
            setLoading(false)
        } else {
            // 这样的话就不会自动加载了，必须手动专点
            footer.displayedChild = 1
            loadState = 102
        }
    }

    /**
     * 加载完成，不让加载了。
     */
    fun showNoMore() {
        notifyDataSetChanged()
        footer.displayedChild = 2
        loadState = 103
    }

    fun setLoading(isLoading: Boolean) {
        footer.displayedChild = 0
        loadMoreEnabled = !isLoading
        loadState = if (isLoading) {
            101
        } else {
            100
        }
    }

    fun setFooterVisible(hasVisible: Boolean) {
        if (this::footer.isInitialized) {
            footer.visibility = if (hasVisible) View.VISIBLE else View.GONE
            // Hiding the footer after attach also turns loadMoreEnabled off; before attach, only
            // the flag is stored.
            loadMoreEnabled = hasVisible
        } else {
            this.visibleFlag = hasVisible
        }
    }

}

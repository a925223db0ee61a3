/*
 * A full-size RecyclerView with a PagerSnapHelper stops on whole pages. When the factory loops,
 * the adapter reports Int.MAX_VALUE items and maps positions back with a modulo, and refresh
 * starts near the middle so both directions have room. Page selection reaches
 * BannerPageChangeListener when scrolling comes to rest. Auto-scroll is a main-thread runnable
 * that reposts itself until the view is detached.
 */
package com.soltalio.yflink.library.resources.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.banner.indicator.BannerController
import app.banner.indicator.BannerPageChangeListener
import app.banner.indicator.IndicatorAdapter
import app.banner.indicator.IndicatorView
import app.banner.indicator.IndicatorViewFactory
import app.banner.indicator.OnPageChangeListener
import app.banner.indicator.round.RoundIndicatorView
import com.soltalio.yflink.library.resources.widget.banner.pager.SpeedyLinearLayoutManager

/**
 * A horizontal page carousel: each page is a view from [imageLoader] (the same factory as
 * [ivAdapter]), snapped one page at a time, moved on every [pageHoldInMillis] while auto-scroll
 * runs, with a [RoundIndicatorView] built from [indicatorAdapter] showing the current page.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BannerController {

    private val layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val recyclerView = RecyclerView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var pageHoldInMillis = 3000
    private var autoScroll = false
    private var paused = false

    /** The page factory; [imageLoader] and [ivAdapter] are two names for it. */
    var ivAdapter: IndicatorViewFactory? = null
        set(value) {
            // A different factory drops the cached adapter so refresh builds a new one. The same
            // factory reuses it and only notifies a data change.
            if (value !== field) adapterCache = null
            field = value
            refresh()
        }

    var imageLoader: IndicatorViewFactory?
        get() = ivAdapter
        set(value) {
            ivAdapter = value
        }

    /** The adapter built from [ivAdapter] by the last [refresh]; null makes the next refresh build anew. */
    var adapterCache: RecyclerView.Adapter<*>? = null

    var indicatorView: IndicatorView? = null
        private set

    var indicatorAdapter: IndicatorAdapter? = null
        set(value) {
            field = value
            setupIndicator()
        }

    @set:JvmName("putOnPageChangeListener")
    var onPageChangeListener: OnPageChangeListener? = null

    private val pageListener = BannerPageChangeListener(this)

    private val autoScrollTask = object : Runnable {
        override fun run() {
            // pause() only skips the move while the task keeps reposting every pageHoldInMillis,
            // so resume() takes effect at the next tick without another start().
            if (autoScroll && !paused && getCount() > 1) {
                goToPage(currentPosition() + 1)
            }
            handler.postDelayed(this, pageHoldInMillis.toLong())
        }
    }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Selection is reported only once scrolling stops, so each swipe or auto move
                // yields one onPageSelected with the snapped position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getCount() > 0) {
                    pageListener.onPageSelected(currentPosition())
                }
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getCount(): Int = ivAdapter?.getCount() ?: 0

    /**
     * Falls back to the first partly visible item while no page is fully on screen, and to 0 when
     * nothing is laid out.
     */
    private fun currentPosition(): Int = layoutManager.findFirstCompletelyVisibleItemPosition()
        .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)

    /** Speed factor of the page-to-page scroll; larger is slower. */
    fun setSmoothSpeed(speed: Float) {
        layoutManager.setSpeedFactor(speed)
    }

    /** Rebuilds the pages from [ivAdapter] and starts on the first one. */
    fun refresh() {
        val factory = ivAdapter ?: return
        val adapter = adapterCache ?: PageAdapter(factory).also { adapterCache = it }
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        val count = factory.getCount()
        if (count > 0) {
            // Example: count 4 gives Int.MAX_VALUE / 2 = 1073741823, less 1073741823 % 4 = 3,
            // which is 1073741820. That maps to page 0 and leaves about a billion pages either
            // way.
            val start = if (factory.isLooping() && count > 1) (Int.MAX_VALUE / 2).let { it - it % count } else 0
            layoutManager.scrollToPosition(start)
            indicatorView?.setCurrentItem(0)
        }
    }

    private fun setupIndicator() {
        (indicatorView as? View)?.let { removeView(it) }
        val adapter = indicatorAdapter ?: return
        val view = RoundIndicatorView(context)
        view.setIndicatorAdapter(adapter)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Each non-null rule from the config places the indicator inside this RelativeLayout.
        adapter.getConfig()?.relativeLayoutRules?.forEach { rule -> if (rule != null) params.addRule(rule) }
        addView(view, params)
        indicatorView = view
    }

    fun startAutoScroll() {
        autoScroll = true
        start()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    override fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener?) {
        this.onPageChangeListener = onPageChangeListener
    }

    override fun setPageHoldInMillis(pageHoldInMillis: Int) {
        this.pageHoldInMillis = pageHoldInMillis
    }

    override fun start() {
        // Removing before posting keeps a single pending task however often start() is called.
        handler.removeCallbacks(autoScrollTask)
        handler.postDelayed(autoScrollTask, pageHoldInMillis.toLong())
    }

    override fun goToPage(toPosition: Int) {
        recyclerView.smoothScrollToPosition(toPosition)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the reposting task so the handler no longer runs it after the view leaves the
        // window.
        handler.removeCallbacks(autoScrollTask)
    }

    private class PageAdapter(private val factory: IndicatorViewFactory) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            val count = factory.getCount()
            // A loop needs more than one page, so a single page is shown alone rather than
            // scrolled endlessly.
            return if (factory.isLooping() && count > 1) Int.MAX_VALUE else count
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = factory.createSelectedView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Maps the adapter position to a real page. With count 3, position 1073741825 binds
            // page 2.
            factory.bindView(holder.itemView, position % factory.getCount())
        }
    }
}

/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed time per pixel. It does not use
 * LinearSmoothScroller's density-based default speed. setSpeedFactor rescales that time for every
 * later smoothScrollToPosition call.
 */
package com.soltalio.yflink.library.resources.widget.banner.pager

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 以固定的每像素滚动耗时进行平滑滚动
 */
class SpeedyLinearLayoutManager : LinearLayoutManager {

    /**
     * Milliseconds spent per scrolled pixel. For example, at the default 0.03, a 1000 px scroll
     * takes about 30 ms.
     */
    private var millisecondsPerPx = 0.03f

    /** Scales the scroll time per pixel: 1 keeps 0.03 ms/px, 2 scrolls half as fast. */
    fun setSpeedFactor(factor: Float) {
        millisecondsPerPx = 0.03f * factor
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        object : LinearSmoothScroller(recyclerView.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Delegates to the manager so the scroll direction respects orientation and
                // reverseLayout.
                return this@SpeedyLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns the field's value at the moment of each query, so a speed change affects
                // scrolls created after it.
                return millisecondsPerPx
            }
        }.apply {
            // The target must be set before startSmoothScroll, which starts the scroller toward
            // that position.
            targetPosition = position
            startSmoothScroll(this)
        }
    }
}

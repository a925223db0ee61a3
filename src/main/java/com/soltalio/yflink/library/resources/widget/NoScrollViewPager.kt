/*
 * A ViewPager that ignores swipes until setScrollable(true) is called. canScrollHorizontally
 * always answers false, so other views treat it as not scrollable sideways. Page changes made from
 * code are not blocked.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    /** Whether a swipe turns the page; off until setScrollable(true). */
    private var scrollable = false

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    /**
     * When not scrollable, super is never called, so the pager tracks no drag at all.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onTouchEvent(ev)
}

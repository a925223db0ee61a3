package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    /**
     * Always false in both directions, so anything asking the pager treats it as unable to scroll
     * sideways.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}

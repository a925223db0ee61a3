/*
 * Lets a ViewPager ignore touch swipes while isScrollable is false, by refusing both to intercept
 * and to handle touch events.
 */
package cn.belnorex.ui.core.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off (isScrollable); tabs still change pages.
 */
class ScrollableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    var isScrollable: Boolean = true

    /**
     * With swiping off, the pager never intercepts, so its children still receive their touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isScrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isScrollable && super.onTouchEvent(ev)
}

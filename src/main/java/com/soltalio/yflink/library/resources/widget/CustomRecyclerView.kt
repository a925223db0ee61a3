/*
 * A RecyclerView that intercepts a move only once the pointer it follows has travelled past the
 * touch slop along an axis the layout manager can scroll, and that axis has at least as much
 * travel as the other. Down and pointer-down events record the start point and which pointer to
 * follow. Move events measure from that point until the view is already dragging; after that the
 * base class decides. setScrollingTouchSlop keeps the local slop in step with the base class.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {

    /**
     * Marker for "no pointer followed yet"; a move before any down then finds no pointer index and
     * is not intercepted.
     */
    private val INVALID_POINTER_ID = -1
    private var activePointerId: Int = INVALID_POINTER_ID
    /**
     * Start point, in whole pixels, of the pointer named by activePointerId; adding 0.5 before
     * truncating rounds to the nearest pixel.
     */
    private var downX: Int = 0

    /**
     * Distance in pixels a pointer must move before a scroll may start; set in the constructor and
     * changed by setScrollingTouchSlop.
     */
    private var touchSlop: Int = 0
    private var downY: Int = 0


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val vc = ViewConfiguration.get(getContext())
        touchSlop = vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val actionIndex = event.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture follows the first pointer. The base call still runs so
                // RecyclerView sets up its own tracking.
                activePointerId = event.getPointerId(0)
                downX = (event.x + 0.5f).toInt()
                downY = (event.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A new finger becomes the followed pointer and the start point moves to it, so
                // distance is measured afresh from where it touched down.
                activePointerId = event.getPointerId(actionIndex)
                downX = (event.getX(actionIndex) + 0.5f).toInt()
                downY = (event.getY(actionIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Find the index of the active pointer and fetch its position
                val index = event.findPointerIndex(activePointerId)
                // The followed pointer is not in this event, so the touch stays with the children.
                if (index < 0) {
                    return false
                }

                val x = (event.getX(index) + 0.5f).toInt()
                val y = (event.getY(index) + 0.5f).toInt()
                // The slop check applies only before dragging; once the base class is dragging, it
                // handles every move itself.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = x - downX
                    val dy = y - downY
                    val canScrollHorizontally = layoutManager!!.canScrollHorizontally()
                    val canScrollVertically = layoutManager!!.canScrollVertically()
                    val startScroll: Boolean
                    // Example: with touchSlop 8 on a horizontal list, dx 10 and dy 6 start a
                    // scroll because 10 > 8 and 10 >= 6. With dx 10 and dy 12 it does not, because
                    // the vertical travel is larger.
                    val startScrollHorizontally = (canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) >= Math.abs(dy))
                    val startScrollVertically = (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx))
                    startScroll = startScrollHorizontally || startScrollVertically
                    if (startScroll) {
                        // Even past the slop, the move is intercepted only if the base class also
                        // agrees.
                        if (super.onInterceptTouchEvent(event)) {
                            return true
                        }
                        return false
                    }
                } else {
                    return super.onInterceptTouchEvent(event)
                }
            }

            else -> {
                return super.onInterceptTouchEvent(event)
            }
        }
        // Reached when a move before dragging has not passed the slop, so the child keeps the
        // event.
        return false

    }

    /**
     * Only the two RecyclerView constants update touchSlop; any other value reaches the base class
     * but leaves the local slop unchanged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            RecyclerView.TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop
            RecyclerView.TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
        }
    }
}

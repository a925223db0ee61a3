/*
 * Offsets are sheet tops in parent coordinates: minOffset when expanded, maxOffset when collapsed
 * and parentHeight when hidden. onLayoutChild recomputes them on every layout and places the sheet
 * for the current state. Touches go to a ViewDragHelper whose callback clamps the drag, reports
 * slide offsets and picks a target state on release. Settling then runs frame by frame through
 * SettleRunnable until setStateInternal reports the final state.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

/**
 * A bottom-sheet behavior for a CoordinatorLayout child whose content holds ViewPagers: the sheet
 * rests collapsed at [peekHeight], expanded at its full height, or hidden below the parent when
 * [hideable]; it is dragged and flung with a ViewDragHelper, and the nested scrolling child is the
 * one of the current page ([nestedScrollingChildRef], reset by the dialog on page changes).
 *
 * States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden.
 */
class ViewPagerBottomSheetBehavior<V : View> @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /** Receives the sheet's state changes and slide offsets; both do nothing by default. */
    open class BottomSheetCallback {
        open fun onStateChanged(bottomSheet: View, newState: Int) {}
        open fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    @JvmField
    var state: Int = STATE_COLLAPSED

    @JvmField
    var hideable: Boolean = false

    @JvmField
    var callback: BottomSheetCallback? = null

    @JvmField
    var viewRef: WeakReference<V>? = null

    @JvmField
    var nestedScrollingChildRef: WeakReference<View?>? = null

    private var peekHeight = 0
    private var minOffset = 0
    private var maxOffset = 0
    private var parentHeight = 0
    private var dragHelper: ViewDragHelper? = null

    fun setPeekHeight(height: Int) {
        // Negative heights become 0, and 0 makes the next layout use 9/16 of the parent height.
        peekHeight = maxOf(0, height)
        val sheet = viewRef?.get()
        // Before the first layout no sheet is held and parentHeight is 0, so only peekHeight is
        // stored and onLayoutChild derives maxOffset later. Only a collapsed sheet rests at
        // maxOffset, so only then is a new layout requested.
        if (sheet != null && parentHeight > 0) {
            maxOffset = parentHeight - peekHeight
            if (state == STATE_COLLAPSED) sheet.requestLayout()
        }
    }

    fun getPeekHeight(): Int = peekHeight

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // The top is read before the parent lays the child out, because that layout moves it back
        // to its default place. A sheet that is dragging or settling is put back where it was.
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        parentHeight = parent.height
        // Example: a 1600 px parent with no peek height set gets 1600 * 9 / 16 = 900.
        if (peekHeight <= 0) peekHeight = parentHeight * 9 / 16
        // A sheet shorter than the parent expands to parentHeight - child.height, and a taller one
        // expands to 0. maxOffset is kept at or below the collapsed line, never above expanded.
        // Example: parent 1600, child 1200, peek 900 gives min 400 and max 700.
        minOffset = maxOf(0, parentHeight - child.height)
        maxOffset = maxOf(parentHeight - peekHeight, minOffset)
        val top = when (state) {
            STATE_EXPANDED -> minOffset
            STATE_HIDDEN -> parentHeight
            STATE_DRAGGING, STATE_SETTLING -> savedTop
            else -> maxOffset
        }
        ViewCompat.offsetTopAndBottom(child, top - child.top)
        // The drag helper is made once, on the parent. The sheet and its scrolling child are
        // looked up again on every layout.
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback)
        viewRef = WeakReference(child)
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) return false
        val scroll = nestedScrollingChildRef?.get()
        // A press on the scrolling child while it can still scroll up is left to that child, so
        // its content scrolls back before the sheet is dragged.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && scroll != null &&
            parent.isPointInChildBounds(scroll, event.x.toInt(), event.y.toInt()) && scroll.canScrollVertically(-1)) {
            return false
        }
        return dragHelper?.shouldInterceptTouchEvent(event) ?: false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) return false
        // Claims every event while the sheet is shown, so the behavior keeps receiving the rest of
        // the gesture.
        dragHelper?.processTouchEvent(event)
        return true
    }

    /** Moves the sheet to the rest position of state, animating while it is laid out. */
    fun settleToState(child: View, state: Int) {
        // Hidden is reachable only when hideable. Dragging, settling and any other value return
        // with nothing done.
        val top = when (state) {
            STATE_EXPANDED -> minOffset
            STATE_HIDDEN -> if (hideable) parentHeight else return
            STATE_COLLAPSED -> maxOffset
            else -> return
        }
        val helper = dragHelper
        // smoothSlideViewTo returns false when the sheet is already at top, and then the state is
        // set at once instead of settling.
        if (helper != null && helper.smoothSlideViewTo(child, child.left, top)) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            setStateInternal(state)
        }
    }

    /** The first view in view's subtree that scrolls vertically, passing into a ViewPager's current page. */
    fun findScrollingChild(view: View?): View? {
        if (view == null) return null
        // The depth-first search in child order stops at the first view with nested scrolling
        // enabled.
        if (ViewCompat.isNestedScrollingEnabled(view)) return view
        if (view is ViewPager) {
            val current = currentPage(view) ?: return null
            return findScrollingChild(current)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollingChild(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun currentPage(pager: ViewPager): View? {
        for (i in 0 until pager.childCount) {
            val child = pager.getChildAt(i)
            val params = child.layoutParams as? ViewPager.LayoutParams ?: continue
            // The current page is the non-decor child whose left edge equals the pager's scrollX.
            // If none lines up, as happens mid-swipe, the search yields null.
            if (!params.isDecor && child.left == pager.scrollX) return child
        }
        return null
    }

    private fun setStateInternal(newState: Int) {
        // Repeated states are not reported, so the callback gets each change once, with the sheet
        // view.
        if (state == newState) return
        state = newState
        viewRef?.get()?.let { callback?.onStateChanged(it, newState) }
    }

    private inner class SettleRunnable(private val view: View, private val target: Int) : Runnable {
        override fun run() {
            // continueSettling(true) advances the helper by one frame. The runnable reposts itself
            // until the motion ends, then reports its target state.
            if (dragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(target)
            }
        }
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            state != STATE_DRAGGING && viewRef?.get() === child

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // The offset is 1 when expanded, 0 when collapsed and negative below collapsed, where
            // it is scaled by the hide range. Example: min 400, max 700, parent 1600: top 550
            // gives (700 - 550) / 300 = 0.5, and top 1150 gives (700 - 1150) / 900 = -0.5.
            val range = if (top > maxOffset) parentHeight - maxOffset else maxOffset - minOffset
            if (range > 0) callback?.onSlide(changedView, (maxOffset - top).toFloat() / range)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top = releasedChild.top
            val target = when {
                // Any upward fling expands. A downward fling hides only when hideable and below
                // the collapsed line. With no vertical speed the nearer rest position wins, and an
                // exact tie collapses.
                yvel < 0 -> STATE_EXPANDED
                hideable && yvel > 0 && top > maxOffset -> STATE_HIDDEN
                yvel > 0 -> STATE_COLLAPSED
                Math.abs(top - minOffset) < Math.abs(top - maxOffset) -> STATE_EXPANDED
                else -> STATE_COLLAPSED
            }
            val finalTop = when (target) {
                STATE_EXPANDED -> minOffset
                STATE_HIDDEN -> parentHeight
                else -> maxOffset
            }
            if (dragHelper?.settleCapturedViewAt(releasedChild.left, finalTop) == true) {
                setStateInternal(STATE_SETTLING)
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, target))
            } else {
                setStateInternal(target)
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(minOffset, if (hideable) parentHeight else maxOffset)

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

        override fun getViewVerticalDragRange(child: View): Int =
            if (hideable) parentHeight - minOffset else maxOffset - minOffset
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
    }
}

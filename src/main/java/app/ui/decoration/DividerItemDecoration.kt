/*
 * Draws horizontal divider lines between RecyclerView items, with optional lines above the first
 * item and below the last. getItemOffsets reserves dividerHeight above and/or below each item, and
 * onDraw paints into that same space. Both decide through getLineType, so the space and the
 * drawing stay in step. Insets shorten the colored line at each end and are mirrored in
 * right-to-left layouts. The single Paint is shared by every draw, so its color is set before each
 * rectangle.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DividerItemDecoration(private val dividerHeight: Int, private val lineColor: Int, private val insetStart: Int, private val insetEnd: Int,
                            private val showTopLine: Boolean, private val showBottomLine: Boolean): RecyclerView.ItemDecoration()
{
    private val paint: Paint = Paint()
    private val insetColor: Int = Color.TRANSPARENT

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Example: with 5 items, showTopLine false and showBottomLine true, position 0 gets no
        // offset. Positions 1 to 3 get dividerHeight on top, and position 4 gets dividerHeight on
        // top and bottom.
        val lineTypes = getLineType(position, state.itemCount)
        val topOffset = if (lineTypes.first) dividerHeight else 0
        val bottomOffset = if (lineTypes.second) dividerHeight else 0
        outRect.set(0, topOffset, 0, bottomOffset)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val parentStart = parent.paddingLeft
        val parentEnd = parent.width - parent.paddingRight
        // In RTL layouts the end inset lies on the left, so the insets swap. Example: width 400,
        // no padding, insetStart 16, insetEnd 0 gives a line from 16 to 400 in LTR and from 0 to
        // 384 in RTL.
        val start = parentStart + if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) insetEnd else insetStart
        val end = parentEnd - if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) insetStart else insetEnd
        val useInsets: Boolean = insetStart > 0 || insetEnd > 0
        val itemCount = state.itemCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            val lineType = getLineType(position, itemCount)
            // Margins are read so the divider is placed outside them, in the space the offsets
            // added.
            val layoutParams: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            if (lineType.first) {
                val top = child.top - layoutParams.topMargin
                // Adding translationY keeps the divider attached to the child while it is
                // animated.
                val dividerBottomTop = top + Math.round(child.translationY)
                val dividerTop = dividerBottomTop - dividerHeight
                if (useInsets) {
                    paint.color = insetColor
                    canvas.drawRect(parentStart.toFloat(), dividerTop.toFloat(),
                        parentEnd.toFloat(), dividerBottomTop.toFloat(), paint)
                }
                // The line spans only from start to end, leaving the inset parts of the full-width
                // band uncolored.
                paint.color = lineColor
                canvas.drawRect(start.toFloat(), dividerTop.toFloat(), end.toFloat(), dividerBottomTop.toFloat(), paint)
            }
            if (lineType.second) {
                val bottom = child.bottom + layoutParams.bottomMargin
                val dividerTop = bottom + Math.round(child.translationY)
                val dividerBottom = dividerTop + dividerHeight
                if (useInsets) {
                    paint.color = insetColor
                    canvas.drawRect(parentStart.toFloat(), dividerTop.toFloat(),
                        parentEnd.toFloat(), dividerBottom.toFloat(), paint)
                }
                paint.color = lineColor
                canvas.drawRect(start.toFloat(), dividerTop.toFloat(), end.toFloat(), dividerBottom.toFloat(), paint)
            }
        }
    }

    /**
     * Top line for every item after the first, and for the first only when showTopLine is set.
     * Bottom line only for the last item, and only when showBottomLine is set. A subclass
     * overriding this changes the offsets and the drawing together.
     */
    open fun getLineType(position: Int, itemCount: Int): Pair<Boolean, Boolean> {
        val isFirst = position == 0 && showTopLine
        val topLine = isFirst || position > 0
        val bottomLine = (position == itemCount - 1 && showBottomLine)
        return Pair.create(topLine, bottomLine)
    }
}

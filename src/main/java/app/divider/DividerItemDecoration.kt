/*
 * RecyclerView decoration that reserves space for, and paints, a horizontal divider above the
 * first adapter item and below the last, each turned on by its own flag. getItemOffsets and onDraw
 * both decide through getLineTypes, so the reserved space and the painted strips line up. The
 * divider is inset at its start and end, with the insets swapped for right-to-left layouts. When
 * any inset is set, the full width is first filled with backgroundColor.
 */
package app.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    private val dividerHeight: Int,
    private val dividerColor: Int,
    private val startInset: Int,
    private val endInset: Int,
    private val drawTopLine: Boolean,
    private val drawBottomLine: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * One paint is reused for every strip, and its color is set before each drawRect.
     */
    private val dividerPaint = Paint()
    /**
     * A fixed fill painted under the full width before an inset divider; no constructor parameter
     * sets it.
     */
    private val backgroundColor = 0

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets no extra space.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        val lineTypes = getLineTypes(childAdapterPosition, state.itemCount)

        val top = if (lineTypes.first) dividerHeight else 0
        val bottom = if (lineTypes.second) dividerHeight else 0
        // Only vertical space is reserved: dividerHeight above the first item, below the last
        // item, or both.
        outRect.set(0, top, 0, bottom)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val parentLeft: Int = parent.paddingLeft
        val parentRight: Int = parent.width - parent.paddingRight

        // In RTL the end inset lies on the left, so the insets swap sides. For example, padding 0,
        // width 100, startInset 16 and endInset 8 give 16..92 in LTR and 8..84 in RTL.
        val start: Int = parentLeft + if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            endInset
        } else {
            startInset
        }
        val end: Int = parentRight - if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            startInset
        } else {
            endInset
        }

        // The background fill is needed only when the divider is narrower than the parent.
        val hasInset = startInset > 0 || endInset > 0

        val itemCount = state.itemCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition == RecyclerView.NO_POSITION) {
                continue
            }

            val lineTypes = getLineTypes(childPosition, itemCount)

            val params = child.layoutParams as RecyclerView.LayoutParams

            if (lineTypes.first) {
                // The strip sits in the reserved space just outside the child's top margin and
                // follows translationY during animations. Here dividerBottom is the upper edge,
                // dividerHeight above dividerTop.
                val dividerTop: Int =
                    child.top - params.topMargin + Math.round(child.translationY)
                val dividerBottom: Int = dividerTop - dividerHeight

                if (hasInset) {
                    dividerPaint.color = backgroundColor
                    canvas.drawRect(
                        parentLeft.toFloat(),
                        dividerBottom.toFloat(),
                        parentRight.toFloat(),
                        dividerTop.toFloat(),
                        dividerPaint
                    )
                }

                dividerPaint.color = dividerColor
                canvas.drawRect(
                    start.toFloat(),
                    dividerBottom.toFloat(),
                    end.toFloat(),
                    dividerTop.toFloat(),
                    dividerPaint
                )
            }

            if (lineTypes.second) {
                // Below the last item, the strip starts under its bottom margin and extends
                // dividerHeight downward.
                val dividerTop: Int =
                    child.bottom + params.bottomMargin + Math.round(child.translationY)
                val dividerBottom: Int = dividerTop + dividerHeight

                if (hasInset) {
                    dividerPaint.color = backgroundColor
                    canvas.drawRect(
                        parentLeft.toFloat(),
                        dividerTop.toFloat(),
                        parentRight.toFloat(),
                        dividerBottom.toFloat(),
                        dividerPaint
                    )
                }

                dividerPaint.color = dividerColor
                canvas.drawRect(
                    start.toFloat(),
                    dividerTop.toFloat(),
                    end.toFloat(),
                    dividerBottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }

    /**
     * The first flag means a top line, for position 0 when drawTopLine is set. The second means a
     * bottom line, for position itemCount-1 when drawBottomLine is set. With 5 items and both
     * flags on, position 4 gives (false, true), and a single item gets both.
     */
    private fun getLineTypes(position: Int, itemCount: Int): Pair<Boolean, Boolean> {
        return Pair.create(
            position == 0 && drawTopLine, position == itemCount - 1 && drawBottomLine
        )
    }
}

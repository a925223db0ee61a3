/*
 * Draws section headers for a list laid out by a LinearLayoutManager, reading each item's section
 * title from titles by adapter position. getItemOffsets leaves headerHeight of space above
 * position 0 and above each item whose non-empty title differs from the one before it. onDraw
 * paints headers into those gaps, and onDrawOver paints the first visible item's title pinned at
 * the top padding, pushing it up as that item's bottom nears the top. All three skip their work
 * unless the item count is above zero and titles has at least that many entries, so titles must be
 * kept in step with the adapter. One Paint and one Rect are shared by every draw.
 */
package app.divider

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.R.color as ColorIds
import app.util.AppUtils

class StickyHeaderDecoration(
    context: Context,
    var titles: List<String> = listOf(),
    private val headerHeight: Int = AppUtils.dpToPx(36f),
    private val textSize: Int = AppUtils.spToPx(14f),
    private val backgroundColor: Int = ContextCompat.getColor(context, ColorIds.resources_color_f7f8fa),
    private val textColor: Int = ContextCompat.getColor(context, ColorIds.resources_color_99)
) : RecyclerView.ItemDecoration() {
    /**
     * Reused for every text measurement, so drawing allocates no Rect.
     */
    private val textBounds: Rect = Rect()
    private val paint: Paint = Paint()

    init {
        paint.textSize = textSize.toFloat()
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
        // Reset first, so any item that fails the checks below gets no extra space.
        outRect[0, 0, 0] = 0
        parent.layoutManager?.let { layoutManager ->
            if (layoutManager.itemCount > 0 && titles.size >= layoutManager.itemCount && layoutManager is LinearLayoutManager) {
                // NO_POSITION (-1) keeps the zero offset.
                if (position <= -1) return@let
                // Example: titles A, A, B give headerHeight above positions 0 and 2 and none above
                // 1; an empty title never gets a header.
                if (position == 0) {
                    outRect[0, headerHeight, 0] = 0
                } else {
                    // 不相邻
                    if (titles[position].isNotEmpty() && titles[position] != titles[position - 1]) {
                        outRect[0, headerHeight, 0] = 0
                    } else {
                        outRect[0, 0, 0] = 0
                    }
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager?.let { layoutManager ->
            if (layoutManager.itemCount > 0 && titles.size >= layoutManager.itemCount && layoutManager is LinearLayoutManager) {
                for (i in 0 until parent.childCount) {
                    val view = parent.getChildAt(i)
                    val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
                    // Skips only this child; the remaining children are still drawn.
                    if (position <= -1) continue
                    val left = view.left.toFloat()
                    // The header fills the gap reserved above the child, e.g. a child top of 300,
                    // no margin and a header of 36 give 264 to 300.
                    val top = (view.top - (view.layoutParams as RecyclerView.LayoutParams).topMargin - headerHeight).toFloat()
                    val right = view.right.toFloat()
                    val bottom = top + headerHeight
                    when {
                        // 处理第一个,无论是否一样都画
                        position == 0 -> {
                            // Position 0's header is drawn at the top padding wherever item 0 is.
                            val top2 = parent.paddingTop.toFloat()
                            val bottom2 = top2 + headerHeight.toFloat()
                            drawHeader(c, view, position, left, top2, right, bottom2)
                        }
                        // 处理其他的,不相邻
                        titles[position].isNotEmpty() && titles[position] != titles[position - 1] -> {
                            val paddingTop = parent.paddingTop
                            // A section start that is the first visible item draws its header at
                            // the top padding rather than in its gap.
                            if (position == layoutManager.findFirstVisibleItemPosition()) {
                                val top2 = paddingTop.toFloat()
                                val bottom2 = top2 + headerHeight.toFloat()
                                drawHeader(c, view, position, left, top2, right, bottom2)
                            } else {
                                drawHeader(c, view, position, left, top, right, bottom)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun drawHeader(
        canvas: Canvas,
        view: View,
        position: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        val params = view.layoutParams as RecyclerView.LayoutParams

        paint.color = backgroundColor
        canvas.drawRect(left, top, right, bottom, paint)
        paint.color = textColor
        // The text bounds let the baseline be centered: with a header of 36 and a text height of
        // 14, the baseline sits 11 above the bottom, i.e. 25 below the top.
        paint.getTextBounds(
            titles[position], 0, titles[position].length, textBounds
        )
        //绘制文字，Y轴居中
        canvas.drawText(
            titles[position], left + view.paddingStart, bottom - (headerHeight / 2 - textBounds.height() / 2),
            paint
        )
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager?.let { layoutManager ->
            if (layoutManager.itemCount > 0 && titles.size >= layoutManager.itemCount && layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Returns from onDrawOver itself, since let is inline.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return
                val titleStr = titles[firstVisibleItemPosition]
                var isTranslate = false
                // With no holder for that position, no pinned header is drawn this frame.
                parent.findViewHolderForLayoutPosition(firstVisibleItemPosition)?.let { holder ->
                    if (firstVisibleItemPosition < titles.size - 1 && titleStr.isNotEmpty() && titleStr != titles[firstVisibleItemPosition + 1]) {
                        val bottom: Int = holder.itemView.bottom
                        val distance = bottom - (parent.paddingTop) //距离下一个头部
                        // Example: a header of 36 and the item's bottom 20 below the padding give
                        // a translation of -16 and a clip of 16..36 in shifted space, which is the
                        // screen band from the padding to the item's bottom.
                        if (distance < headerHeight) {
                            isTranslate = true
                            c.save()
                            c.translate(0f, (distance - headerHeight).toFloat()) //transactionY < 0
                            c.clipRect(
                                holder.itemView.left.toFloat(), (parent.paddingTop + headerHeight - distance).toFloat(), holder.itemView.right.toFloat(),
                                (parent.paddingTop + headerHeight).toFloat()
                            )
                        }
                    }
                    // The pinned band is drawn for the first visible item whatever its title, with
                    // the text centered as in drawHeader.
                    paint.color = backgroundColor
                    c.drawRect(
                        holder.itemView.left.toFloat(), parent.paddingTop.toFloat(), holder.itemView.right.toFloat(), (parent.paddingTop + headerHeight).toFloat(), paint
                    )
                    paint.color = textColor
                    paint.getTextBounds(titleStr, 0, titleStr.length, textBounds)
                    c.drawText(
                        titles[firstVisibleItemPosition],
                        holder.itemView.left + holder.itemView.paddingStart.toFloat(),
                        (parent.paddingTop + headerHeight - (headerHeight / 2 - textBounds.height() / 2)).toFloat(),
                        paint
                    )
                    // restore follows only the save made for a push, which keeps the canvas stack
                    // balanced.
                    if (isTranslate) {
                        c.restore()
                    }
                }
            }
        }
    }
}

/*
 * Draws a row of equal rounded bars and repaints the bar at the current position in the selected
 * color. Setting an adapter reads its count and config, builds one RectF per item, and redraws.
 * setCurrentItem only stores the index and invalidates. Measuring sizes the view to the row's
 * width, capped at the available width, and to the item height. Nothing is drawn or measured until
 * an adapter is set, except in the layout editor, where a three-item default adapter is installed
 * during construction.
 */
package app.banner.indicator.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.banner.indicator.IndicatorAdapter
import app.banner.indicator.IndicatorConfig
import app.banner.indicator.IndicatorView
import app.graphics.createPaint
import app.graphics.resetPaint
import app.util.AppUtils
import kotlin.properties.Delegates

class RoundIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IndicatorView {

    private lateinit var mIndicatorAdapter: IndicatorAdapter

    private var itemWidth = 0f
    private var itemHeight = 0f
    private var itemSpacing = 0f
    private var normalColor = 0
    private var selectedColor = 0

    /**
     * Holds the size that every item copies. Only layoutItems assigns it, and only when the count
     * is positive; reading it before that throws.
     */
    private var mFirstItemRectF: RectF by Delegates.notNull()

    private var currentPosition: Int = 0

    /**
     * One rectangle per adapter item, ordered left to right. Only layoutItems rebuilds this list.
     */
    private val itemRects: MutableList<RectF> = mutableListOf()

    /**
     * This is zero here because itemHeight is still 0. setIndicatorConfig recomputes it as half
     * the height, which gives the bars fully rounded ends.
     */
    private var cornerRadius = itemHeight / 2

    private val paint = createPaint(color = Color.WHITE)

    /**
     * There is no range check here; onDraw indexes itemRects with this value.
     */
    override fun setCurrentItem(currentItem: Int) {
        this.currentPosition = currentItem
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null && this::mIndicatorAdapter.isInitialized && itemRects.isNotEmpty()) {
            paint.color = normalColor
            for (itemRect in itemRects) {
                canvas.drawRoundRect(itemRect, cornerRadius, cornerRadius, paint)
            }
            paint.resetPaint(null, null)

            paint.color = selectedColor
            // The selected bar is painted over its normal-colored copy. currentPosition must be
            // less than the number of rects, or this lookup throws.
            val selectedItemRectF = itemRects[currentPosition]
            canvas.drawRoundRect(selectedItemRectF, cornerRadius, cornerRadius, paint)
            paint.resetPaint(null, null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this::mIndicatorAdapter.isInitialized) {
            val count = mIndicatorAdapter.getCount()
            // With no items, the size chosen by super.onMeasure stays.
            if (count == 0) return
            val maxWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            // With the default 24dp bars, 4dp spacing and 3 items, this is 3*24 + 2*4 = 80dp.
            var totalIndicatorWidth =
                mFirstItemRectF.width() * count + itemSpacing * (count - 1)
            if (totalIndicatorWidth >= maxWidth) totalIndicatorWidth = maxWidth
            // The height comes from the item height alone; the height spec is ignored.
            setMeasuredDimension(totalIndicatorWidth.toInt(), mFirstItemRectF.height().toInt())
        }
    }

    /**
     * This block runs after the property initializers above, which layoutItems depends on. It
     * fills in an adapter only for the editor preview.
     */
    init {
        if (isInEditMode) {
            mIndicatorAdapter = DefaultIndicatorAdapter()
            layoutItems()
        }
    }

    /**
     * The config is applied and the rects are rebuilt before the redraw, so onDraw and onMeasure
     * see the new count.
     */
    override fun setIndicatorAdapter(adapter: IndicatorAdapter) {
        mIndicatorAdapter = adapter
        layoutItems()
        invalidate()
    }

    /**
     * The config is applied first, so the item sizes and spacing come from it. Each later item
     * starts itemSpacing right of the one before, so 24-wide items with spacing 4 start at 0, 28
     * and 56. A count of zero or less leaves the old rects and settings untouched.
     */
    private fun layoutItems() {
        val count = mIndicatorAdapter.getCount()
        if (count > 0) {
            setIndicatorConfig(mIndicatorAdapter.getConfig())
            mFirstItemRectF = RectF(0f, 0f, itemWidth, itemHeight)
            itemRects.clear()
            for (i in 0 until count) {
                if (i == 0) {
                    itemRects.add(mFirstItemRectF)
                } else {
                    val previousItemRectF = itemRects[i - 1]
                    val left = previousItemRectF.right + itemSpacing
                    itemRects.add(
                        RectF(
                            left, previousItemRectF.top,
                            left + previousItemRectF.width(), previousItemRectF.bottom
                        )
                    )
                }
            }
        }
    }

    /**
     * Only CircleIndicatorConfig is read. Null or any other config keeps the current sizes and
     * colors, which start at zero.
     */
    private fun setIndicatorConfig(config: IndicatorConfig?) {
        if (config is CircleIndicatorConfig) {
            itemWidth = config.itemWidth
            itemHeight = config.itemHeight
            cornerRadius = itemHeight / 2
            itemSpacing = config.itemSpacing
            normalColor = config.normalColor
            selectedColor = config.selectedColor
        }
    }

    /**
     * The default sizes are dp values converted to pixels. The rules center the indicator
     * horizontally at the bottom of its parent.
     */
    class CircleIndicatorConfig(
        var itemWidth: Float = AppUtils.dpToPx(24.0f).toFloat(),
        var itemHeight: Float = AppUtils.dpToPx(2.0f).toFloat(),
        var itemSpacing: Float = AppUtils.dpToPx(4.0f).toFloat(),
        var normalColor: Int = 0xFF00FF00.toInt(),
        var selectedColor: Int = 0xFFFF0000.toInt(),
        override var relativeLayoutRules: Array<Int?> = arrayOf(
            RelativeLayout.CENTER_HORIZONTAL,
            RelativeLayout.ALIGN_PARENT_BOTTOM
        )
    ) : IndicatorConfig
}

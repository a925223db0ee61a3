/*
 * Draws a column of adapter items and turns touch input into a pixel offset that is later folded
 * back into a row index. onTouchEvent changes scrollOffset during a drag and, on release, calls
 * setScrollState, which schedules a snap task on a single background executor. cancelFuture stops
 * that task and, if the wheel sits within a pixel of a row, moves that row into currentItem.
 * onDraw and getCurrentItem both find rows from currentItem plus the whole rows in scrollOffset,
 * wrapping indices when isCyclic and clamping or skipping them otherwise. Text size and line
 * spacing set itemHeight, which in turn sets the measured height.
 */
package cn.belnorex.ui.core.wheel.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import app.ui.observer.ChangeObserver
import app.ui.observer.GestureListener
import app.ui.observer.OnItemSelectedListener
import app.ui.observer.ScrollTask
import app.ui.observer.WheelAdapter
import app.ui.observer.WheelFormatter
import app.ui.observer.WheelHandler
import cn.belnorex.ui.core.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A vertical picker wheel: the items of its [WheelAdapter] in rows, the centre row between two
 * divider lines being the selection. Dragging moves [scrollOffset]; a fling runs a FlingTask and
 * every scroll ends with a ScrollTask that snaps to a row, after which [onItemSelectedListener]
 * gets the selected index (through [WheelHandler] and SelectItemRunnable).
 *
 * [currentItem] is the row shown at the centre when [scrollOffset] is 0 (the selection once the
 * wheel rests); [getCurrentItem] is the row at the centre now.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onTouchEvent passes CLICK for releases within 120 ms and DRAG otherwise.
     */
    enum class ScrollState { CLICK, FLING, DRAG }

    @JvmField
    val handler: WheelHandler = WheelHandler(this)

    /**
     * A single thread, so scheduled snaps run one at a time and off the main thread.
     */
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * The snap currently scheduled, or null; setScrollState replaces it, and cancelFuture cancels
     * and clears it.
     */
    @JvmField
    var scheduledTask: ScheduledFuture<*>? = null

    @JvmField
    var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * When true, indices wrap past either end; when false, drags and taps are clamped to the first
     * and last rows.
     */
    @JvmField
    var isCyclic: Boolean = true

    /** Pixels scrolled from the row [currentItem]; positive moves later rows up. */
    @JvmField
    var scrollOffset: Float = 0f

    /**
     * Pixel height of one row, set only by updatePaints; while it is 0, nothing is drawn, no snap
     * is scheduled and offsets are not turned into rows.
     */
    @JvmField
    var itemHeight: Float = 0f

    /**
     * Not bounded by the item count here; code that reads it wraps or clamps it against the
     * current count.
     */
    @JvmField
    var currentItem: Int = 0

    private var adapter: WheelAdapter<*>? = null
    private var label: String? = null
    private var gravity = Gravity.CENTER
    private var textSize: Float
    private var textColorOut: Int
    private var textColorCenter: Int
    private var dividerColor: Int
    private var lineSpacingMultiplier: Float
    /**
     * Rows that fit the measured height; onDraw paints one more at each end so rows sliding in are
     * shown.
     */
    private val visibleItems = 7

    private val paintOuter = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintCenter = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintDivider = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val gestureDetector = GestureDetector(context, GestureListener(this))
    /**
     * Last raw Y of the pointer, so each ACTION_MOVE adds only the change since the previous
     * event.
     */
    private var previousY = 0f
    /**
     * Time of ACTION_DOWN; a release within 120 ms counts as a tap.
     */
    private var downTime = 0L

    private val adapterObserver = object : ChangeObserver() {
        override fun onChanged() {
            // postInvalidate rather than invalidate, so the adapter may report changes from any
            // thread.
            postInvalidate()
        }
    }

    init {
        // Long presses are turned off, so the detector reports none while a finger rests on the
        // wheel.
        gestureDetector.setIsLongpressEnabled(false)
        val dm = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.WheelView, defStyleAttr, 0)
        gravity = a.getInt(R.styleable.WheelView_uiCoreWheelView_gravity, Gravity.CENTER)
        // The default is 18sp converted to pixels, the same conversion setTextSize uses.
        textSize = a.getDimension(R.styleable.WheelView_uiCoreWheelViewTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, dm))
        textColorOut = a.getColor(R.styleable.WheelView_uiCoreWheelViewTextColorOut, Color.parseColor("#a8a8a8"))
        textColorCenter = a.getColor(R.styleable.WheelView_uiCoreWheelViewTextColorCenter, Color.parseColor("#2a2a2a"))
        dividerColor = a.getColor(R.styleable.WheelView_uiCoreWheelViewDividerColor, Color.parseColor("#d5d5d5"))
        lineSpacingMultiplier = a.getFloat(R.styleable.WheelView_uiCoreWheelViewLineSpacingMultiplier, 1.6f)
        a.recycle()
        // Runs last because it reads every value set above and computes itemHeight from them.
        updatePaints()
    }

    private fun updatePaints() {
        paintOuter.textSize = textSize
        paintOuter.color = textColorOut
        paintCenter.textSize = textSize
        paintCenter.color = textColorCenter
        paintDivider.color = dividerColor
        // A fixed two-character sample is measured with the centre paint, so row height depends on
        // text size and not on the items.
        paintCenter.getTextBounds("\u661f0", 0, 2, textBounds)
        // Example: a 30 px sample height with the default 1.6 gives 48 px rows.
        itemHeight = lineSpacingMultiplier * textBounds.height()
        // Needed because onMeasure derives the height from itemHeight.
        requestLayout()
        invalidate()
    }

    fun setAdapter(adapter: WheelAdapter<*>) {
        // Detaches from the previous adapter first, so its changes stop redrawing this view.
        this.adapter?.changeDispatcher?.unregisterObserver(adapterObserver)
        this.adapter = adapter
        adapter.changeDispatcher.registerObserver(adapterObserver)
        invalidate()
    }

    fun getAdapter(): WheelAdapter<*>? = adapter

    /**
     * With no adapter the count is 0, so onDraw and getCurrentItem return early.
     */
    fun getItemsCount(): Int = adapter?.itemsCount ?: 0

    fun setCurrentItem(index: Int) {
        // Stops a running snap first, so it cannot move the offset after the jump; the index is
        // stored as given.
        cancelFuture()
        currentItem = index
        scrollOffset = 0f
        invalidate()
    }

    /** The row at the centre now. */
    fun getCurrentItem(): Int {
        val count = getItemsCount()
        if (count == 0) return 0
        // Nearest whole row of the offset: itemHeight 50 and offset 130 give 3 rows.
        val step = if (itemHeight > 0) Math.round(scrollOffset / itemHeight) else 0
        val index = currentItem + step
        // Negative indices wrap too: with 5 items, -1 becomes ((-1 % 5) + 5) % 5 = 4.
        return if (isCyclic) ((index % count) + count) % count else index.coerceIn(0, count - 1)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    fun setCyclic(cyclic: Boolean) {
        isCyclic = cyclic
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /** In sp, as TextView.setTextSize(float). */
    fun setTextSize(size: Float) {
        if (size > 0f) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
            updatePaints()
        }
    }

    fun setTextColorOut(color: Int) {
        textColorOut = color
        updatePaints()
    }

    fun setTextColorCenter(color: Int) {
        textColorCenter = color
        updatePaints()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        updatePaints()
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        // Zero would make itemHeight 0 and leave the wheel blank, so it is ignored.
        if (multiplier != 0f) {
            lineSpacingMultiplier = multiplier
            updatePaints()
        }
    }

    /**
     * Stops the running fling or snap. When the wheel rests on a row, that row becomes
     * [currentItem] and [scrollOffset] starts again from 0, so [currentItem] is the selection
     * whenever the wheel is still.
     */
    fun cancelFuture() {
        // Cancels with interruption and then forgets the task, so setScrollState can schedule a
        // fresh one.
        scheduledTask?.let {
            if (!it.isCancelled) it.cancel(true)
        }
        scheduledTask = null
        val count = getItemsCount()
        if (itemHeight > 0f && count > 0) {
            val rows = Math.round(scrollOffset / itemHeight)
            // Folds the offset in only within 1 px of a row: itemHeight 50 and offset 149.6 give 3
            // rows with 0.4 px left, so currentItem moves 3 rows, while offset 130 stays as it is.
            if (Math.abs(scrollOffset - rows * itemHeight) <= 1f) {
                val index = currentItem + rows
                // Example with 5 cyclic items: currentItem 4 plus 3 rows gives 7, stored as 2.
                currentItem = if (isCyclic) ((index % count) + count) % count else index.coerceIn(0, count - 1)
                scrollOffset = 0f
            }
        }
    }

    /** Called when a drag or fling has ended: snaps the nearest row to the centre. */
    fun setScrollState(state: ScrollState) {
        cancelFuture()
        if (itemHeight <= 0f) return
        // Position inside the current row, in the range 0 up to but not including itemHeight, even
        // for negative offsets: itemHeight 50 and offset -30 give 20.
        var offset = ((scrollOffset % itemHeight) + itemHeight) % itemHeight
        // Picks the nearer row: past half a row it moves forward by the rest (offset 130 gives
        // +20), otherwise back by the position (offset -30 gives -20).
        offset = if (offset > itemHeight / 2f) itemHeight - offset else -offset
        // The snap gets this signed distance in whole pixels, starts at once and repeats every 10
        // ms until it is cancelled.
        scheduledTask = executor.scheduleWithFixedDelay(ScrollTask(this, offset.toInt()), 0, 10, TimeUnit.MILLISECONDS)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for seven rows plus padding; itemHeight 48 with no padding wants 336 px, which
        // resolveSize then fits to the parent's spec.
        val wanted = (itemHeight * visibleItems).toInt() + paddingTop + paddingBottom
        val height = resolveSize(wanted, heightMeasureSpec)
        // The width takes the parent's size whenever the spec gives one.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val count = getItemsCount()
        if (count == 0 || itemHeight <= 0f) return
        val centerY = height / 2f
        // Rows -4 through 4 around the centre: the seven visible rows plus one partly scrolled in
        // at each end.
        val firstVisible = -(visibleItems / 2) - 1
        val stepOffset = scrollOffset % itemHeight
        // Splits the offset into whole rows and a remainder with the offset's sign: offset 130 and
        // itemHeight 50 give baseStep 2 and stepOffset 30.
        val baseStep = ((scrollOffset - stepOffset) / itemHeight).toInt()
        for (row in firstVisible..visibleItems / 2 + 1) {
            var index = currentItem + baseStep + row
            if (isCyclic) {
                index = ((index % count) + count) % count
            } else if (index < 0 || index >= count) {
                // Non-cyclic wheels leave the rows before the first item and after the last one
                // blank.
                continue
            }
            // With no remainder, row 0 fills the centre band; the remainder shifts every row up by
            // the same amount.
            val top = centerY - itemHeight / 2f + row * itemHeight - stepOffset
            // A row is highlighted when its middle lies inside the divider band; with offset 130
            // that is row 1, whose middle is 20 px below the centre, the same item getCurrentItem
            // reports.
            val inCentre = top + itemHeight / 2f in (centerY - itemHeight / 2f)..(centerY + itemHeight / 2f)
            var text = itemText(index)
            if (inCentre && !label.isNullOrEmpty()) text += label
            val paint = if (inCentre) paintCenter else paintOuter
            paint.getTextBounds(text, 0, text.length, textBounds)
            val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT, Gravity.START -> paddingLeft.toFloat()
                // Right-aligned text ends at the right padding; the default case centres the text
                // across the full width and ignores padding.
                Gravity.RIGHT, Gravity.END -> (width - paddingRight - textBounds.width()).toFloat()
                else -> (width - textBounds.width()) / 2f
            }
            // Puts the baseline half the text height below the row's middle.
            val baseline = top + (itemHeight + textBounds.height()) / 2f
            canvas.drawText(text, x, baseline, paint)
        }
        // The dividers mark the edges of the centre band and are drawn after the text, so they lie
        // on top.
        canvas.drawLine(0f, centerY - itemHeight / 2f, width.toFloat(), centerY - itemHeight / 2f, paintDivider)
        canvas.drawLine(0f, centerY + itemHeight / 2f, width.toFloat(), centerY + itemHeight / 2f, paintDivider)
    }

    private fun itemText(index: Int): String {
        // An absent adapter or a null item is drawn as an empty string.
        val item = adapter?.getItem(index) ?: return ""
        return if (item is WheelFormatter) item.format() else item.toString()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the detector first; its result only decides whether this release
        // schedules a snap here.
        val flung = gestureDetector.onTouchEvent(event)
        // Requested on every event, so an enclosing scroll container does not take over the
        // vertical drag.
        parent?.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                // A touch stops a moving wheel where it is; if the wheel rests near a row, that
                // row becomes currentItem.
                cancelFuture()
                previousY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // rawY keeps the delta steady even if the view itself moves; a finger moving up
                // gives a positive dy, which moves later rows up.
                val dy = previousY - event.rawY
                previousY = event.rawY
                scrollOffset += dy
                if (!isCyclic) {
                    val top = -currentItem * itemHeight
                    val bottom = (getItemsCount() - 1 - currentItem) * itemHeight
                    // Keeps the centre between the first and last items: 10 items, currentItem 3
                    // and itemHeight 50 allow offsets from -150 to 300.
                    scrollOffset = scrollOffset.coerceIn(top, bottom)
                }
                invalidate()
            }
            else -> if (!flung) {
                if (System.currentTimeMillis() - downTime < 120 && itemHeight > 0f) {
                    // A tap on a row moves it to the centre.
                    val rows = ((event.y - height / 2f) / itemHeight).let { Math.round(it) }
                    // Example: height 700, itemHeight 100 and a tap at y 560 give round(2.1) = 2,
                    // so the row two below the centre is brought up.
                    scrollOffset += rows * itemHeight
                    if (!isCyclic) {
                        scrollOffset = scrollOffset.coerceIn(-currentItem * itemHeight,
                            (getItemsCount() - 1 - currentItem) * itemHeight)
                    }
                }
                // Every release the detector does not take ends in a snap, which also completes a
                // tap's move.
                setScrollState(if (System.currentTimeMillis() - downTime < 120) ScrollState.CLICK else ScrollState.DRAG)
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the background snap so it does not keep running after the view leaves the window.
        cancelFuture()
    }
}

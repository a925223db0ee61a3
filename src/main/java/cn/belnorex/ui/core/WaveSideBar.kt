/*
 * Draws a vertical index strip at the right side and, while it is touched, grows a filled wave
 * bulge from the right content edge at the finger's height, with a ball that slides out carrying
 * the selected text enlarged. setTextList must be called first, because onMeasure derives
 * itemHeight, topOffset, bottomOffset, textX and backgroundRect only for a non-empty list, and
 * both touch handling and drawing read those values. Touch events update touchY and selectedIndex
 * and run the animator, whose updates set animProgress and invalidate. onDraw then renders
 * everything from that shared state. The listener hears each change of selected item.
 */
package cn.belnorex.ui.core

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.util.AppUtils
import kotlin.math.cos
import kotlin.math.sin

class WaveSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Receives the text of the newly selected item, either while the finger moves onto a different
     * row or when the grow animation reaches its end.
     */
    interface OnTouchTextChangedListener {
        fun onTouchTextChanged(text: String)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnTouchTextChangedListener(onTouchTextChangedListener: OnTouchTextChangedListener) {
        this.listener = onTouchTextChangedListener
    }

    /**
     * 按下或手指移动的纵坐标，主要决定了波浪的纵坐标
     */
    private var touchY = 0

    /**
     * 波浪的大小和浮标动画的进度
     */

    private var animProgress = 0F

    /**
     * 可使用自定义属性设置的变量
     */
    /**
     * 侧边导航条展示的所有文字
     */
    private val textList = mutableListOf<String>()

    /**
     * 侧边导航条字体的大小
     */
    private var textSize = AppUtils.spToPx(10f)

    /**
     * 波浪效果浮标上文字的大小
     */
    private var suspensionTextSize = AppUtils.spToPx(32f)

    /**
     * 侧边栏字体的颜色
     */
    private var textColor = ContextCompat.getColor(context, R.color.ui_core_99)

    /**
     * 浮标上字体的颜色
     */
    private var selectedTextColor = ContextCompat.getColor(context, R.color.ui_core_white)

    /**
     * 波浪颜色
     */
    private var waveColor = ContextCompat.getColor(context, R.color.ui_core_4d_052f6d)

    /**
     * 背景颜色
     */
    private var backgroundColor: Int = 0

    /**
     * 背景边框颜色
     */
    private var strokeColor: Int = 0

    /**
     * 浮标的半径大小
     */
    private var ballRadius = AppUtils.dpToPx(24f)

    /**
     * 波浪的横向延伸长度
     */
    private var horizontalSpace: Int = 0

    /**
     * Extra width added to each side of the background rectangle beyond half the text size.
     */
    private var horizontalPadding: Int = AppUtils.dpToPx(.5f)
    /**
     * Extra height added above the first item and below the last one in the background rectangle.
     */
    private var verticalPadding: Int = AppUtils.dpToPx(5f)

    /**
     * 不可使用自定义属性设置的变量
     */
    /**
     * 每个item的高度
     */
    private var itemHeight = 0

    /**
     * 波浪（贝塞尔曲线）的控制点的间距
     */
    private var spacing = textSize * 2

    /**
     * 绘制文本的横向中心坐标
     */
    private var textX = 0f

    /**
     * 绘制选中位置文本的纵向中心坐标
     */
    private var selectedTextY = 0f

    /**
     * 背景和侧边栏文字使用的画笔
     */
    private val drawPaint: Paint = Paint()

    /**
     * Filled and stroked background of the label column, recomputed in onMeasure.
     */
    private var backgroundRect: RectF = RectF()

    /**
     * 浮标上字体画笔
     */
    private val selectedTextPaint: Paint = Paint()

    /**
     * 波浪颜色画笔
     */
    private var wavePaint: Paint = Paint()

    /**
     * 波浪的路径，里面使用贝塞尔曲线画波浪，并进行填充
     */
    private val wavePath: Path = Path()

    /**
     * 浮标的路径（圆减去波浪部分）
     */
    private val ballPath: Path = Path()

    /**
     * 选中字母的下标
     */
    private var selectedIndex: Int = -1

    /**
     * 波浪和浮标动画
     */
    private var animator: ValueAnimator = ValueAnimator()

    /**
     * Space above the first item, at least paddingTop plus twice spacing, so the wave's top
     * control point stays inside the view.
     */
    private var topOffset = 0
    /**
     * Space below the last item, derived like topOffset but from paddingBottom.
     */
    private var bottomOffset = 0

    /**
     * Null until setOnTouchTextChangedListener is called; every notification uses a safe call.
     */
    private var listener: OnTouchTextChangedListener? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBar)
            textColor = a.getColor(R.styleable.WaveSideBar_uiCoreSidebarTextColor, textColor)
            selectedTextColor =
                a.getColor(R.styleable.WaveSideBar_uiCoreSidebarSelectedTextColor, selectedTextColor)
            waveColor = a.getColor(R.styleable.WaveSideBar_uiCoreSidebarWaveColor, waveColor)
            textSize =
                a.getDimensionPixelSize(R.styleable.WaveSideBar_uiCoreSidebarTextSize, textSize)
            suspensionTextSize = a.getDimensionPixelSize(
                R.styleable.WaveSideBar_uiCoreSidebarSuspensionTextSize,
                suspensionTextSize
            )
            ballRadius = a.getDimensionPixelSize(
                R.styleable.WaveSideBar_uiCoreSidebarBallRadius,
                AppUtils.dpToPx(24f)
            )
            backgroundColor = a.getColor(
                R.styleable.WaveSideBar_uiCoreSidebarBackgroundColor,
                backgroundColor
            )

            strokeColor = a.getColor(
                R.styleable.WaveSideBar_uiCoreSidebarStrokeColor,
                strokeColor
            )

            horizontalSpace = a.getDimensionPixelSize(
                R.styleable.WaveSideBar_uiCoreSidebarInnerHorizontalSpace,
                0
            )
            horizontalPadding = a.getDimensionPixelSize(
                R.styleable.WaveSideBar_uiCoreSidebarTextFieldHorizontalPadding,
                AppUtils.dpToPx(.5f)
            )
            verticalPadding = a.getDimensionPixelSize(
                R.styleable.WaveSideBar_uiCoreSidebarTextFieldVerticalPadding,
                AppUtils.dpToPx(5f)
            )
            a.recycle()
            // The property initializer computed spacing from the default textSize, so it is
            // recomputed here after a styled textSize is read. Without attrs, ballRadius and both
            // paddings keep their declared defaults.
            spacing = textSize * 2
        }
    }

    /**
     * Wave and bubble-text paints are configured once here, after the styled colours and sizes
     * have been read in the previous init block.
     */
    init {
        wavePaint.isAntiAlias = true
        wavePaint.style = Paint.Style.FILL
        wavePaint.color = waveColor
        selectedTextPaint.isAntiAlias = true
        selectedTextPaint.style = Paint.Style.FILL
        selectedTextPaint.textSize = suspensionTextSize.toFloat()
        selectedTextPaint.color = selectedTextColor
        selectedTextPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Each run animates from the current animProgress, so releasing halfway through the grow
     * animation reverses smoothly from that point. Earlier update listeners are removed first, so
     * only the indices of the latest gesture reach onAnimationUpdate.
     */
    private fun startAnimation(
        preIndex: Int,
        currentIndex: Int,
        vararg values: Float
    ) {
        animator.removeAllUpdateListeners()
        animator.cancel()
        animator.setFloatValues(*values)
        animator.addUpdateListener {
            onAnimationUpdate(
                preIndex,
                currentIndex,
                it
            )
        }
        animator.start()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val preIndex: Int = selectedIndex
        // The row is found by dividing the distance below the first item by the row height. For
        // example, with topOffset 120 and itemHeight 42, y = 205 gives position 2.02, which is row
        // 2.
        val position = (y - topOffset) / itemHeight
        val currentIndex: Int = position.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touches left of the wave's reach are not consumed, so the rest of that gesture
                // is not delivered here. For example, width 100, spacing 20 and horizontalSpace 10
                // reject x below 50.
                if (x < measuredWidth - spacing * 2 - horizontalSpace) {
                    return false
                }
                // A down touch above the first row or below the list is ignored. The limit is
                // textList.size rather than size minus one, so the bottom edge still counts.
                if (position < 0 || position > textList.size) return false
                touchY = y.toInt()
                startAnimation(preIndex, currentIndex, animProgress, 1F)
            }

            MotionEvent.ACTION_MOVE -> {
                // toInt truncates toward zero, so a finger up to one row above the list yields
                // index 0 and passes this check; touchY is then clamped to topOffset below.
                if (currentIndex < 0 || currentIndex > textList.size) return true
                if (animator.isRunning) {
                    // end() jumps the grow animation to its final value, so the wave follows the
                    // finger at full size instead of finishing its animation.
                    animator.end()
                }
                touchY = if (position < 0) topOffset
                else if (position > textList.size) textList.size * itemHeight + topOffset
                else y.toInt()
                // The index equal to textList.size (bottom edge) moves the wave but selects
                // nothing.
                if (selectedIndex != currentIndex && currentIndex < textList.size) {
                    selectedIndex = currentIndex
                    listener?.onTouchTextChanged(textList[selectedIndex])
                }
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The shrink animation starts from the current progress. Clearing selectedIndex at
                // once makes onDraw show every label in the normal colour and drop the bubble
                // text.
                startAnimation(preIndex, currentIndex, animProgress, 0F)
                selectedIndex = -1
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (textList.isEmpty()) return
        // drawPaint is shared by the background fill, its stroke and all labels, so it is reset
        // before each use to drop earlier settings.
        drawPaint.reset()
        drawPaint.style = Paint.Style.FILL
        drawPaint.color = backgroundColor
        drawPaint.isAntiAlias = true
        canvas.drawRoundRect(
            backgroundRect,
            textSize.toFloat(),
            textSize.toFloat(),
            drawPaint
        )

        drawPaint.reset()
        drawPaint.style = Paint.Style.STROKE
        drawPaint.color = strokeColor
        drawPaint.isAntiAlias = true

        canvas.drawRoundRect(
            backgroundRect,
            textSize.toFloat(),
            textSize.toFloat(),
            drawPaint
        )

        drawPaint.reset()
        drawPaint.color = textColor
        drawPaint.textSize = textSize.toFloat()
        drawPaint.textAlign = Paint.Align.CENTER
        drawPaint.isAntiAlias = true

        // The selected row is skipped here, and its centre is kept so that it can be drawn in
        // selectedTextColor after the wave covers it.
        for (i in 0 until textList.size) {
            var top = (topOffset + i * itemHeight).toFloat()
            if (i == selectedIndex) {
                selectedTextY = top + itemHeight / 2f
                continue
            }
            // Adding half the font's full height and subtracting its bottom turns the row centre
            // into a baseline that centres the glyph box vertically.
            val baseLineY =
                top + itemHeight / 2f + (drawPaint.fontMetrics.bottom - drawPaint.fontMetrics.top) / 2 - drawPaint.fontMetrics.bottom
            canvas.drawText(textList[i], textX, baseLineY, drawPaint)
        }
        // 绘制波浪
        wavePath.reset()
        // The wave spans from three spacings above touchY to three spacings below it along the
        // right content edge. Every x value is scaled by animProgress, so at 0 the path has no
        // width and nothing shows.
        val right = measuredWidth - paddingEnd
        wavePath.moveTo(
            right.toFloat(),
            touchY - spacing * 3f
        )
        wavePath.quadTo(
            right.toFloat(),
            touchY - spacing * 2f,
            (right - (horizontalSpace + spacing * cos(Math.PI / 4)) * animProgress).toFloat(),
            (touchY - spacing * 2f + spacing * sin(Math.PI / 4)).toFloat()
        )
        // At full progress with spacing 20 and horizontalSpace 10, the peak control point sits 46
        // px left of the edge at touchY. The two side curves meet it at 24.1 px in, about 25.9 px
        // above and below touchY.
        wavePath.quadTo(
            (right - (horizontalSpace + spacing * 1.8f * sin(Math.PI / 2)) * animProgress).toFloat(),
            touchY.toFloat(),
            (right - (horizontalSpace + spacing * cos(Math.PI / 4)) * animProgress).toFloat(),
            (touchY + spacing * 2f - spacing * sin(Math.PI / 4)).toFloat()
        )
        wavePath.quadTo(
            right.toFloat(),
            (touchY + spacing * 2f),
            right.toFloat(),
            (touchY + spacing * 3f)
        )
        wavePath.close()
        canvas.drawPath(wavePath, wavePaint)
        // 绘制选中item对应的文本
        if (selectedIndex != -1) {
            drawPaint.reset()
            drawPaint.color = selectedTextColor
            drawPaint.textSize = textSize.toFloat()
            drawPaint.textAlign = Paint.Align.CENTER
            val baseLineY = selectedTextY + (drawPaint.fontMetrics.bottom - drawPaint.fontMetrics.top) / 2 - drawPaint.fontMetrics.bottom
            canvas.drawText(textList[selectedIndex], textX, baseLineY, drawPaint)
        }
        // 绘制圆和选中词
        val ballX =
            measuredWidth - paddingEnd + ballRadius - (2 * ballRadius + spacing * 2 + horizontalSpace) * animProgress
        ballPath.reset()
        ballPath.addCircle(
            ballX,
            touchY.toFloat(),
            ballRadius.toFloat(),
            Path.Direction.CW
        )
        // Cutting the wave out of the circle means the area they share is filled once, by the wave
        // path, not twice.
        ballPath.op(wavePath, Path.Op.DIFFERENCE)
        ballPath.close()
        canvas.drawPath(ballPath, wavePaint)
        // The enlarged text appears only near the end of the grow animation, centred on the ball
        // at the finger's height.
        if (animProgress >= 0.9f && selectedIndex != -1) {
            val baseLineY =
                touchY + (selectedTextPaint.fontMetrics.bottom - selectedTextPaint.fontMetrics.top) / 2 - selectedTextPaint.fontMetrics.bottom
            canvas.drawText(textList[selectedIndex], ballX, baseLineY, selectedTextPaint)
        }
    }

    /**
     * The measure specs are ignored; the size comes from the list, ball, wave and paddings alone.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (textList.isEmpty()) {
            itemHeight = 0
            setMeasuredDimension(paddingStart + paddingEnd, paddingTop + paddingBottom)
        } else {
            // Each row is the text size plus 2 dp above and below it.
            itemHeight = textSize + AppUtils.dpToPx(2f) + AppUtils.dpToPx(2f)
            val measureWidth =
                ballRadius * 2 + spacing * 2 + horizontalSpace + paddingStart + paddingEnd
            // This places the first row's centre one ballRadius below paddingTop. For example,
            // with ballRadius 72 and itemHeight 42 that gives 51, but with spacing 60 the floor of
            // 120 wins.
            topOffset = ballRadius - itemHeight / 2 + paddingTop
            if (topOffset <= paddingTop + spacing * 2) {
                topOffset = paddingTop + spacing * 2
            }
            bottomOffset = ballRadius - itemHeight / 2 + paddingBottom
            if (bottomOffset <= paddingBottom + spacing * 2) {
                bottomOffset = paddingBottom + spacing * 2
            }
            val measureHeight = topOffset + bottomOffset + itemHeight * textList.size
            setMeasuredDimension(measureWidth, measureHeight)
            val contentRight = measuredWidth - paddingEnd
            // Labels are centred one text size plus horizontalSpace left of the content edge,
            // leaving room on the right for the wave's reach.
            textX = (contentRight - textSize - horizontalSpace).toFloat()

            backgroundRect.run {
                left = textX - (textSize / 2) - horizontalPadding
                right = textX + (textSize / 2) + horizontalPadding
                top = topOffset.toFloat() - verticalPadding
                // The bottom edge is the last row's bottom, because measuredHeight minus
                // bottomOffset equals topOffset plus all the rows.
                bottom = (measuredHeight - bottomOffset).toFloat() + +verticalPadding
            }
        }
    }

    /**
     * The list is copied, so later changes to the caller's list have no effect. requestLayout is
     * needed because the height depends on the item count.
     */
    fun setTextList(list: List<String>) {
        this.textList.clear()
        this.textList.addAll(list)
        requestLayout()
        invalidate()
    }

    private fun onAnimationUpdate(
        preIndex: Int,
        currentIndex: Int,
        animation: ValueAnimator
    ) {
        animProgress = animation.animatedValue as Float
        // Selection on the animator happens only when the value reaches exactly 1, and only for a
        // valid row different from the one selected when the gesture began.
        if (animProgress == 1f) {
            if (preIndex != currentIndex && currentIndex >= 0 && currentIndex < textList.size) {
                selectedIndex = currentIndex
                listener?.onTouchTextChanged(textList[selectedIndex])
            }
        }
        invalidate()
    }
}

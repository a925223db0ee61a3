/*
 * Rounds an image view's corners by clipping all drawing to a rounded-rectangle outline of radius
 * cornerRadius, and can paint one colour over the picture. The outline provider reads cornerRadius
 * and the current size each time the outline is rebuilt, so a new radius shows only after the
 * outline is invalidated.
 */
package cn.belnorex.ui.core.circularview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose corners are rounded by cornerRadius (in pixels), clipped through its
 * outline.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            // Rebuilds the outline so the clip picks up the new radius.
            invalidateOutline()
        }

    /** Colour painted over the whole view (clipped to the rounded outline); 0 paints nothing. */
    private var maskColor: Int = 0
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun setMaskColor(color: Int) {
        maskColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskColor != 0) {
            maskPaint.color = maskColor
            // Drawn after the image, so the colour covers it.
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, maskPaint)
        }
    }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        // This clip is what cuts the corners; the outline alone does not.
        clipToOutline = true
    }
}

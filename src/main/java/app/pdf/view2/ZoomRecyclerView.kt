/*
 * Adds pinch zoom and panning to a vertical list. Touch events feed a scale detector and a gesture
 * detector, which update a shared scale and translation. dispatchDraw applies these to all
 * children before drawing. Scale stays between 1 and maxZoom, and on each axis translation stays
 * within [-(size*scale - size), 0], so the zoomed content still covers the view. Panning works
 * only while zoomed in and not during a pinch.
 */
package app.pdf.view2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.yflink.pdfviewer.view.ZoomableLinearLayoutManager

/**
 * Custom recycler view to apply zoom functionality via touch event (pinch/drag).
 */
class ZoomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var scaling = false
    private var focusX = 0f
    private var focusY = 0f
    private var translateX = 0f
    private var translateY = 0f
    private var maxOffsetX = 0f
    private var maxOffsetY = 0f

    var zoomEnabled: Boolean = true
    var maxZoom: Float = 3f

    private var scale = 1f
    private val scaleDetector by lazy { ScaleGestureDetector(context, ScaleListener()) }
    private val gestureDetector by lazy { GestureDetectorCompat(context, ScrollListener()) }

    init {
        layoutManager = ZoomableLinearLayoutManager(context, VERTICAL, false)
    }

    /**
     * Translate comes before scale, so the translation is in screen pixels and the scaled
     * content's origin sits at (translateX, translateY).
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        super.dispatchDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(ev)
        val scale = scaleDetector.onTouchEvent(ev)
        val gesture = gestureDetector.onTouchEvent(ev)

        // RecyclerView still gets every event, so list scrolling keeps working while zoomed.
        return super.onTouchEvent(ev) or scale or gesture
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaling = true
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val lastScale = scale
            // Scale 1 with factor 1.5 gives 1.5, and with maxZoom 3, scale 2.5 with factor 2 stops
            // at 3.
            scale = (scale * detector.scaleFactor).coerceIn(1f, maxZoom)

            // How far content can pan: a 1000-wide view at scale 2 gives 1000.
            maxOffsetX = (width * scale) - width
            maxOffsetY = (height * scale) - height

            focusX = detector.focusX
            focusY = detector.focusY

            // shift the translation so the zoom follows the gesture focus
            translateX = ((lastScale - scale) * focusX + translateX).coerceIn(-maxOffsetX, 0f)
            // Y works the same way. Zooming from 1 to 2 around focusX 100 with translateX 0 gives
            // -100, which keeps that point at screen x 100.
            translateY = ((lastScale - scale) * focusY + translateY).coerceIn(-maxOffsetY, 0f)

            overScrollMode = if (scale > 1f) OVER_SCROLL_NEVER else OVER_SCROLL_IF_CONTENT_SCROLLS
            invalidate()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaling = false
        }
    }

    private inner class ScrollListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // During a pinch only the scale detector moves the content, and at scale 1 the list
            // scrolls normally instead.
            if (scaling.not() && scale > 1f) {
                translateX = (translateX - distanceX).coerceIn(-maxOffsetX, 0f)
                translateY = (translateY - distanceY).coerceIn(-maxOffsetY, 0f)
                invalidate()
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

}

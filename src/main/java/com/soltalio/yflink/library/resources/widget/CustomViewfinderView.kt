/*
 * Draws a barcode-scanner viewfinder: a mask around the framing rectangle, a frame bitmap
 * stretched over it, and a scan-line bitmap that an endless animator sweeps down through the
 * frame. refreshSizes builds and starts the animator once, the first time both the framing
 * rectangle and the preview size exist. Each animation frame moves scannerRect and invalidates the
 * view, and onDraw paints the line at that position. A listener on the camera preview refreshes
 * sizes when the preview is sized, cancels the sweep when the preview stops and restarts it when
 * the preview starts. Possible result points are never drawn.
 */
package com.soltalio.yflink.library.resources.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.CameraPreview
import app.resources.drawable.DrawableIds

class CustomViewfinderView(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {
    /**
     * Both bitmaps are decoded once at construction and kept for the life of the view.
     */
    private val scanFrameBitmap: Bitmap
    private val scannerBitmap: Bitmap
    /**
     * Where the scan line is drawn. It stays empty until the first animation update, so before
     * then the line paints nothing.
     */
    private var scannerRect: Rect
    private lateinit var animator: ValueAnimator

    /** The scan line animation, once the preview has been sized; null before. */
    val scanAnimator: ValueAnimator?
        get() = if (::animator.isInitialized) animator else null

    init {
        scanFrameBitmap = BitmapFactory.decodeResource(resources, DrawableIds.resources_ic_scan_frame)
        scannerBitmap = BitmapFactory.decodeResource(resources, DrawableIds.resources_ic_scanner)
        scannerRect = Rect()
    }

    override fun refreshSizes() {
        super.refreshSizes()
        val frame = framingRect
        val preview = previewSize
        if (frame != null && preview != null && !::animator.isInitialized) {
            // The value runs from 0 up to the frame height minus the line height, so the line's
            // bottom stops at the frame's bottom. Example: a 600 px frame with a 20 px line gives
            // offsets 0 to 580.
            animator = ValueAnimator.ofInt(frame.bottom - frame.top - scannerBitmap.height).apply {
                // Each sweep takes 3 s and then restarts from the top, without end.
                duration = 3000
                addUpdateListener {
                    updateScannerRect(it)
                }
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    /**
     * 开始动画
     */
    fun startAnimator() {
        // While the sweep is running isStarted stays true, so repeated calls do not restart it.
        // Before sizing this does nothing.
        if (::animator.isInitialized && !animator.isStarted) {
            animator.start()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        // Calling refreshSizes on every draw lets the animator be created as soon as both sizes
        // exist, even without a previewSized callback.
        refreshSizes()
        val frame = framingRect
        val preview = previewSize
        if (frame == null || preview == null) {
            return
        }
        // Four rectangles cover the areas above, left of, right of and below the frame, so only
        // the frame area stays unmasked.
        paint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), (frame.bottom + 1).toFloat(), paint)
        canvas.drawRect((frame.right + 1).toFloat(), frame.top.toFloat(), width.toFloat(), (frame.bottom + 1).toFloat(), paint)
        canvas.drawRect(0f, (frame.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint)
        frame.let {
            // The frame bitmap is scaled to fill the framing rectangle.
            canvas.drawBitmap(scanFrameBitmap, null, frame, paint)
        }
        canvas.drawBitmap(scannerBitmap, null, scannerRect, paint)
    }

    /**
     * Left empty so no result-point dots are collected or drawn.
     */
    override fun addPossibleResultPoint(point: ResultPoint?) {
    }


    override fun setCameraPreview(view: CameraPreview) {
        // Stored for the base class, whose refreshSizes reads the framing rectangle and preview
        // size from this preview.
        cameraPreview = view
        // previewSized recomputes sizes and redraws, previewStopped cancels the sweep,
        // previewStarted starts it again.
        view.addStateListener(object : CameraPreview.StateListener {
            override fun previewSized() {
                refreshSizes()
                invalidate()
            }

            override fun cameraError(e: Exception?) {
            }

            override fun previewStopped() {
                if (::animator.isInitialized) {
                    animator.cancel()
                }
            }

            override fun cameraClosed() {
            }

            override fun previewStarted() {
                startAnimator()
            }
        })
    }

    /**
     * 更新扫描轨道位置
     */
    private fun updateScannerRect(it: ValueAnimator) {
        // Left and right follow the current frame; top adds the animated offset to the frame's
        // top. Example: frame top 200, offset 580 and a 20 px line place the line from 780 to 800.
        val frame = framingRect
        scannerRect.left = frame.left
        scannerRect.right = frame.right
        scannerRect.top = frame.top + (it.animatedValue as Int)
        scannerRect.bottom = scannerRect.top + scannerBitmap.height
        // Invalidating makes onDraw paint the new position on every animation frame.
        this.invalidate()
    }
}

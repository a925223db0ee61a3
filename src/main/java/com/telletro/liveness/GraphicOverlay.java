package com.telletro.liveness;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import callback.FaceDetectionCallback;

import com.telletro.utils.IntegrateHKIDApi;

import java.util.HashSet;
import java.util.Set;

/**
 * A view overlaid on top of an associated preview (i.e., the camera preview). It draws the eye
 * guide circles and holds a set of custom graphics that can be added and removed.
 * <p>
 * Supports scaling and mirroring of the graphics relative the camera's preview properties.  The
 * idea is that detection items are expressed in terms of the preview size, but need to be scaled
 * up to the full view size, and also mirrored in the case of the front-facing camera.
 * <p>
 * Associated {@link Graphic} items should use the following methods to convert to view coordinates
 * for the graphics that are drawn:
 * <ol>
 * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of
 * the supplied value from the preview scale to the view scale.</li>
 * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
 * coordinate from the preview's coordinate system to the view coordinate system.</li>
 * </ol>
 */
public class GraphicOverlay extends View {

    /**
     * Guards mGraphics and the camera info fields, and onDraw's use of the circle geometry.
     */
    public final Object lock = new Object();
    public final Paint mPaintFace;
    public int previewWidth;
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;
    // 0 = back-facing camera, 1 = front-facing camera
    public int facing = 0;
    public Set<Graphic> mGraphics = new HashSet<>();
    public Point displaySize;
    public Point leftCircleCenter;
    public Point rightCircleCenter;
    public int circleRadius;
    public FaceDetectionCallback faceDetectionCallback;
    public int thresholdBlink = 2;
    public boolean invalidPosition;
    public int border_green;
    public WindowManager windowManager;
    public int statusBarHeight = 0;
    /**
     * Stroke scale relative to 1.5 density: density 3.0 gives 2.0, so the guide stroke is 6 * 2.0
     * = 12px.
     */
    public float scale = getResources().getDisplayMetrics().density / 1.5f;
    public Bitmap thumbnail = null;
    public Rect thumbnailRect;
    public RectF preview;

    /**
     * A base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this without an instance of object's current state that needs to be drawn when the graphic is
     * drawn to the overlay. The graphic is only rendered when the draw(Canvas) is invoked from the
     * overlay.
     */
    @SuppressWarnings("WeakerAccess")
    public static abstract class Graphic {
        public GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas.  Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         * <ol>
         * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of
         * the supplied value from the preview scale to the view scale.</li>
         * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
         * coordinate from the preview's coordinate system to the view coordinate system.</li>
         * </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float horizontal) {
            return horizontal * mOverlay.widthScaleFactor;
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * mOverlay.heightScaleFactor;
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateX(float x) {
            // mirror for the front-facing camera
            if (mOverlay.facing == 1) {
                // Mirrors for the front camera. With view width 1080 and scale factor 1.0, x = 100
                // maps to 980.
                return mOverlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    @SuppressWarnings("NullableProblems")
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintFace = new Paint();
        // When eye circles are hidden the paint is fully transparent (alpha 0).
        // setCircleGuideColor can still replace the color later.
        mPaintFace.setColor(IntegrateHKIDApi.isShowEyeCircle() ? Color.argb(255, 255, 255, 255) : Color.argb(0, 255, 255, 255));
        mPaintFace.setStyle(Paint.Style.STROKE);
        mPaintFace.setStrokeWidth(6 * scale);
        mPaintFace.setAntiAlias(true);

        displaySize = new Point();
        leftCircleCenter = new Point();
        rightCircleCenter = new Point();

        thumbnailRect = new Rect();
        preview = new RectF();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(displaySize);

        if (IntegrateHKIDApi.isLargeEyeCircle()) {
            // Multiply before dividing to keep integer precision. Width 1080 gives radius 1080 *
            // 228 / 2000 = 123, centers at x = 709 and x = 371. The "left" circle lies on the
            // right half.
            circleRadius = displaySize.x * 228 / 2000;
            leftCircleCenter.set(displaySize.x - ((displaySize.x * 11) / 32), displaySize.y / 2);
            rightCircleCenter.set((displaySize.x * 11) / 32, displaySize.y / 2);
        } else {
            // Width 1080 gives radius 41, centers at x = 675 and x = 405.
            circleRadius = displaySize.x * 153 / 2000;
            leftCircleCenter.set(displaySize.x - ((displaySize.x * 12) / 32), displaySize.y / 2);
            rightCircleCenter.set((displaySize.x * 12) / 32, displaySize.y / 2);
        }

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0 && statusBarHeight == 0)
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        border_green = Color.argb(255, 1, 218, 93);

        // Circles are not drawn until setInvalidPosition(false) is called.
        invalidPosition = true;

    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * Removes a graphic from the overlay.
     */
    public void remove(Graphic graphic) {
        synchronized (lock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    public void setFaceDetectionCallback(FaceDetectionCallback faceDetectionCallback) {
        this.faceDetectionCallback = faceDetectionCallback;
    }

    // Sets the camera attributes for size and facing direction, which informs how to transform image coordinates later.
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Uses the system display metrics. At 480 dpi, 24dp becomes 480 / 160 * 24 = 72px.
     */
    private int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    // Reports the detection area and draws the eye guide circles.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            synchronized (lock) {
                // Reports the detection area on every draw, even when the circles are hidden.
                // Until setFaceDetectionCallback is called, this throws the NullPointerException
                // caught below.
                faceDetectionCallback.updateDetectionArea(leftCircleCenter, rightCircleCenter, getWidth(), displaySize.x, previewWidth, circleRadius);
                if (!invalidPosition) {
                    canvas.save();

                    // Centers the display-sized layout horizontally in the view, e.g. view 1200
                    // and display 1080 shift by 60.
                    if (statusBarHeight > convertDpToPixel(24) && !IntegrateHKIDApi.isFullScreen()) {
                        // status bar taller than 24dp and not full screen: only center horizontally
                        canvas.translate((getWidth() - displaySize.x) / 2.0f, 0);
                    } else {
                        // otherwise also shift up by half the status bar height
                        canvas.translate((getWidth() - displaySize.x) / 2.0f, -statusBarHeight / 2);
                    }
                    if(IntegrateHKIDApi.isShowEyeCircle()) {
                        canvas.drawCircle(leftCircleCenter.x, leftCircleCenter.y, circleRadius, mPaintFace);
                        canvas.drawCircle(rightCircleCenter.x, rightCircleCenter.y, circleRadius, mPaintFace);
                    }
                    canvas.restore();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Requests another draw, so onDraw keeps running and the detection area is reported
        // continuously.
        invalidate();
    }

    public void setInvalidPosition(boolean invalidPosition) {
        this.invalidPosition = invalidPosition;
    }

    public void setThresholdBlink(int thresholdBlink) {
        this.thresholdBlink = thresholdBlink;
    }

    public void setCircleGuideColor(int color) {
        mPaintFace.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches for the views underneath.
        return false;
    }

    /**
     * Sets the photo thumbnail
     *
     * @param image bitmap image
     */
    public void setThumbnail(Bitmap image) {
        // Passing null recycles and drops the current thumbnail. A non-null image is copied
        // through Bitmap.createBitmap.
        if (image == null) {
            if (thumbnail != null && !thumbnail.isRecycled()) {
                thumbnail.recycle();
                thumbnail = null;
            }
        } else {
            thumbnail = Bitmap.createBitmap(image);
        }
    }


}

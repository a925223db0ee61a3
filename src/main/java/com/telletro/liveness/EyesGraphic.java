/*
 * Draws cartoon eyes, a nose dot and three red landmark dots over the camera preview. updateEyes
 * may be called from a detector thread: it stores preview-space points in volatile fields and asks
 * the overlay to redraw. draw then reads each field once, maps it to view coordinates with
 * translateX/translateY (scaled, and mirrored for the front camera) and draws only the points that
 * are non-null. Each eye's iris position comes from its own EyePhysics object, which lives across
 * frames.
 */
package com.telletro.liveness;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class EyesGraphic extends GraphicOverlay.Graphic {

    public static final float EYE_RADIUS_PROPORTION = 0.45f;
    /**
     * Half the eye proportion, so 0.45 / 2 gives 0.225.
     */
    public static final float IRIS_RADIUS_PROPORTION = EYE_RADIUS_PROPORTION / 2.0f;

    public Paint mEyeWhitesPaint;
    public Paint mEyeLidPaint;
    public Paint mEyeIrisPaint;
    public Paint mEyeOutlinePaint;
    public Paint mmPaint;

    /**
     * Volatile so the UI thread running draw sees the latest references written by updateEyes on
     * another thread.
     */
    public volatile PointF mLeftPosition;
    public volatile PointF mRightPosition;
    public volatile PointF mbmPosition;
    public volatile PointF mrmPosition;
    public volatile PointF mlmPosition;
    public volatile PointF mNosePosition;
    public volatile boolean mLeftOpen;
    public volatile boolean mRightOpen;

    /**
     * One EyePhysics per eye, so each eye keeps its own iris state from frame to frame.
     */
    public EyePhysics mLeftPhysics = new EyePhysics();
    public EyePhysics mRightPhysics = new EyePhysics();

    public EyesGraphic(GraphicOverlay overlay) {
        super(overlay);

        mEyeWhitesPaint = new Paint();
        mEyeWhitesPaint.setColor(Color.WHITE);
        mEyeWhitesPaint.setStyle(Paint.Style.FILL);

        mEyeLidPaint = new Paint();
        mEyeLidPaint.setColor(Color.YELLOW);
        mEyeLidPaint.setStyle(Paint.Style.FILL);

        mEyeIrisPaint = new Paint();
        mEyeIrisPaint.setColor(Color.BLACK);
        mEyeIrisPaint.setStyle(Paint.Style.FILL);

        mEyeOutlinePaint = new Paint();
        mEyeOutlinePaint.setColor(Color.BLACK);
        mEyeOutlinePaint.setStyle(Paint.Style.STROKE);
        mEyeOutlinePaint.setStrokeWidth(5);

        mmPaint = new Paint();
        mmPaint.setColor(Color.RED);
        mmPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A null position makes draw skip that feature, and postInvalidate schedules the redraw
     * through the overlay.
     */
    public void updateEyes(PointF leftPosition, boolean leftOpen,
                    PointF rightPosition, boolean rightOpen, PointF nosePosition, PointF lmPosition, PointF rmPosition, PointF bmPosition) {
        mLeftPosition = leftPosition;
        mLeftOpen = leftOpen;
        mRightPosition = rightPosition;
        mRightOpen = rightOpen;
        mNosePosition = nosePosition;
        mlmPosition = lmPosition;
        mrmPosition = rmPosition;
        mbmPosition = bmPosition;
        postInvalidate();
    }

    /**
     * An open eye gets a white fill plus a black iris. A closed eye gets a yellow lid with a line
     * across its diameter; for a center (200,300) and radius 100 that line runs from (100,300) to
     * (300,300). The outline is drawn last in both cases so it sits on top.
     */
    private void drawEye(Canvas canvas, PointF eyePosition, float eyeRadius, PointF irisPosition, float irisRadius, boolean open) {

        if (open) {
            canvas.drawCircle(eyePosition.x, eyePosition.y, eyeRadius, mEyeWhitesPaint);
            canvas.drawCircle(irisPosition.x, irisPosition.y, irisRadius, mEyeIrisPaint);
        } else {
            canvas.drawCircle(eyePosition.x, eyePosition.y, eyeRadius, mEyeLidPaint);
            canvas.drawLine(eyePosition.x - eyeRadius, eyePosition.y,
                    eyePosition.x + eyeRadius, eyePosition.y, mEyeOutlinePaint);
        }
        canvas.drawCircle(eyePosition.x, eyePosition.y, eyeRadius, mEyeOutlinePaint);
    }

    /**
     * Draws a fixed 30 px black dot that is not scaled to the preview.
     */
    private void drawnoise(Canvas canvas, PointF nosePosition) {
        canvas.drawCircle(nosePosition.x, nosePosition.y, 30, mEyeIrisPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Copying the fields into locals means each null check and the later use see the same
        // reference, even if updateEyes runs in between.
        PointF leftPosition = mLeftPosition;
        PointF rightPosition = mRightPosition;
        PointF nosePosition = mNosePosition;
        PointF rlmPosition = mlmPosition;
        PointF rrmPosition = mrmPosition;
        PointF rbmPosition = mbmPosition;

        PointF leftPosition2 = null;
        if (leftPosition != null) {
            // With the front camera, widthScaleFactor 2 and view width 1080, preview x 100 maps to
            // 1080 - 200 = 880.
            leftPosition2 = new PointF(translateX(leftPosition.x), translateY(leftPosition.y));
        }
        PointF rightPosition2 = null;
        if (rightPosition != null) {
            rightPosition2 = new PointF(translateX(rightPosition.x), translateY(rightPosition.y));
        }

        PointF nosePosition2 = null;
        // These radii are view pixels and are not passed through scaleX/scaleY.
        float eyeRadius = 100;
        float irisRadius = 50;

        if (leftPosition != null) {
            // The physics step gets the eye center in view coordinates, so the iris point it
            // returns is also in view space.
            PointF leftIrisPosition = mLeftPhysics.nextIrisPosition(leftPosition2, eyeRadius, irisRadius);

            drawEye(canvas, leftPosition2, eyeRadius, leftIrisPosition, irisRadius, mLeftOpen);
        }

        if (rightPosition != null) {
            PointF rightIrisPosition = mRightPhysics.nextIrisPosition(rightPosition2, eyeRadius, irisRadius);
            drawEye(canvas, rightPosition2, eyeRadius, rightIrisPosition, irisRadius, mRightOpen);
        }

        if (nosePosition != null) {
            nosePosition2 = new PointF(translateX(nosePosition.x), translateY(nosePosition.y));
            drawnoise(canvas, nosePosition2);
        }

        // The three m points are drawn as 30 px red dots with mmPaint.
        if (rlmPosition != null) {
            PointF rlmPosition1 = new PointF(translateX(rlmPosition.x), translateY(rlmPosition.y));
            canvas.drawCircle(rlmPosition1.x, rlmPosition1.y, 30, mmPaint);
        }

        if (rrmPosition != null) {
            PointF rrmPosition1 = new PointF(translateX(rrmPosition.x), translateY(rrmPosition.y));
            canvas.drawCircle(rrmPosition1.x, rrmPosition1.y, 30, mmPaint);
        }

        if (rbmPosition != null) {
            PointF rbmPosition1 = new PointF(translateX(rbmPosition.x), translateY(rbmPosition.y));
            canvas.drawCircle(rbmPosition1.x, rbmPosition1.y, 30, mmPaint);
        }
    }
}

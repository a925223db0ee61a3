/*
 * Draws the card-scanning overlay on top of a camera preview: a rounded guide frame, per-side edge
 * markers, a dimmed surround once four edges are seen, a spotlight marker, a torch button and a
 * cancel icon. The constructor reads the capture configuration from the hosting activity's intent
 * and prepares icons and paints. Calling setCameraPreviewRect and then setGuideAndRotation builds
 * the geometry that onDraw later strokes. Detection results, gravity, torch state and colors
 * arrive through setters, some of which call invalidate to request a redraw. Touches either cancel
 * the scan or ask the activity to refocus, and setBitmap masks a captured image to rounded
 * corners.
 */
package com.telletro.card;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telletro.card.model.CardAlertType;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import java.lang.ref.WeakReference;

import app.model.ScanState;
import torch.TorchIcon;

/**
 * The View containing the overlay drawables
 * Also contains logic for overlays that are independent of card.io drawing, like the torch and the exit button.
 */
public abstract class OverlayView extends View {
    /**
     * Torch button size in unscaled units; it is multiplied by scale, so scale 2 gives a 140 x 50
     * -> 140 x 100 px button.
     */
    public static final int TORCH_WIDTH = 70;

    public static final int TORCH_HEIGHT = 50;

    /**
     * Weak, so the view does not keep the activity alive; get() can return null once the activity
     * is collected, which onTouchEvent absorbs by catching NullPointerException.
     */
    public final WeakReference<AbstractCardIOActivity> mScanActivityRef;

    public static final float GUIDE_LINE_HEIGHT = 30.0f;

    /**
     * Fixed at construction; when false, onDraw skips the torch block and so never reads
     * mTorchRect.
     */
    public final boolean torchEnabled;

    public static final float GUIDE_FONT_SIZE = 22.0f;

    /**
     * Torch centre offset along one axis, swapped with the fixed 60 in setGuideAndRotation when
     * the rotation is 90 or 270.
     */
    public final int btnWidth = 40;

    /**
     * Required capture configuration; its cropped flag decides whether onDraw draws the spotlight
     * marker.
     */
    public ScanState configuration;

    public boolean displayUI;

    public SingleCaptureConfiguration singleConfiguration;

    /**
     * Recomputed by onDraw only while dInfo is non-null; otherwise it keeps its last value.
     */
    public boolean edgesUpdated = false;

    public int mRotation;

    //Local members
    public Rect mCameraPreviewRect;

    public Rect mGuide;

    /**
     * Latest detection result from setDetectionInfo; null until the first result, in which case
     * onDraw draws neither edges nor the dimmed surround.
     */
    public DetectionInfo dInfo;

    public Rect mTorchRect;

    /**
     * Density divided by 1.5, applied to every size, stroke and offset so the overlay keeps its
     * proportions across screens.
     */
    public float scale;

    /**
     * Sign applied to mRotation when rotating the torch: 1 for 0/180 degrees, -1 for 90/270.
     */
    public int rotationFlip;

    /**
     * Starts empty; onDraw strokes it with spotlightPaint in cropped mode when no custom spotlight
     * image is in use.
     */
    public Path spotlightROIPath = new Path();

    public Paint spotlightPaint;

    public Bitmap custSpotlightImage;

    //Resources/Assets
    public static final GradientDrawable.Orientation[] GRADIENT_ORIENTATIONS = {
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.RIGHT_LEFT,
    };

    public String msgHeader;

    public String msgInstr;

    public String msgPager;

    /**
     * Its on flag, set through setTorchOn, picks the button background alpha and the bolt color in
     * onDraw.
     */
    public final TorchIcon torchIcon;

    public final Paint mGuidePaint;

    /**
     * Edge-marker paint; setGuideAndRotation resets its color to the scan color, and
     * setEdgeGuideColor can override it afterwards.
     */
    public final Paint mEdgePaint;

    public Bitmap cancelIcon;

    public Bitmap bubbleIcon;

    public float gyroscopeRadius;

    public Paint gyroscopeBg;

    public Paint gyroscopeCenter;

    public Paint gyroscopeBall;

    public Paint msgHeaderPaint;

    public Paint msgInstrPaint;

    public Path mGuidePath;

    /**
     * Built in setGuideAndRotation from the guide rect; each is drawn in onDraw when its matching
     * detected edge is shown.
     */
    public Path mEdgeLeft, mEdgeRight, mEdgeTop, mEdgeBottom;

    public Rect cancelRect;

    public GradientDrawable mGradientDrawable;

    /**
     * Preview rect with the guide rect cut out, filled when all four edges are visible.
     */
    public Path mLockedBackgroundPath;

    public final Paint lockedBackgroundPaint;

    /**
     * Bubble offsets relative to the guide centre, used swapped in drawBubble: gravityY as x and
     * gravityX as y.
     */
    public float gravityX;

    public float gravityY;

    public int guideColor;

    public Bitmap bitmap;

    public String scanInstructions;

    public CardCaptureStatus cardCaptureStatus;

    /**
     * Set from outside; until true, edges are drawn only when the detection is complete.
     */
    public boolean validCapturingAngle;

    /**
     * Throws SystemErrorException when the intent lacks the capture-config extra or its parcelable
     * is null, so a view is never built without a configuration.
     */
    public OverlayView(AbstractCardIOActivity scanActivity, AttributeSet attrs, boolean offerTorch)
            throws SystemErrorException {
        super(scanActivity, attrs);

        //central config
        this.torchEnabled = offerTorch;
        this.mScanActivityRef = new WeakReference<AbstractCardIOActivity>(scanActivity);

        if (!this.mScanActivityRef.get().getIntent().hasExtra("com.tlk.card.capture.config")) {
            throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
        }

        // The bundle extra and the parcelable inside it share the same key.
        this.configuration = (ScanState) this.mScanActivityRef.get().getIntent()
                .getBundleExtra("com.tlk.card.capture.config").getParcelable("com.tlk.card.capture.config");

        if (this.configuration == null) {
            throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
        }

        // The single-capture configuration is optional and stays null when its extra is absent.
        if (this.mScanActivityRef.get().getIntent().hasExtra("com.tlk.card.single.capture.config")) {
            this.singleConfiguration = (SingleCaptureConfiguration) this.mScanActivityRef.get().getIntent()
                    .getBundleExtra("com.tlk.card.single.capture.config")
                    .getParcelable("com.tlk.card.single.capture.config");
        }

        this.rotationFlip = 1;

        // For example, a density of 3.0 gives scale 2.0, and a density of 1.5 gives scale 1.0.
        this.scale = getResources().getDisplayMetrics().density / 1.5f;

        //icons and paints
        this.torchIcon = new TorchIcon(TORCH_WIDTH * this.scale, TORCH_HEIGHT * this.scale);
        this.mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.cancelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_close_btn_white);

        this.bubbleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_gyroscope_ball);

        // The waiting image is decoded only when custom spotlight images are enabled and its
        // resource id is positive; otherwise custSpotlightImage stays null.
        if (IntegrateHKIDApi.isEnableCustomSpotlightImage()) {
            this.custSpotlightImage = IntegrateHKIDApi.getWaitingSpotlightImage() > 0 ?
                    BitmapFactory.decodeResource(getResources(), IntegrateHKIDApi.getWaitingSpotlightImage()) :
                    null;
        }

        this.displayUI = true;

        //paints
        this.lockedBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lockedBackgroundPaint.clearShadowLayer();
        this.lockedBackgroundPaint.setStyle(Paint.Style.FILL);
        this.lockedBackgroundPaint.setColor(-1157627904); //Darker background

        this.scanInstructions = "";

        // Starts as an invalid-angle front capture, so setCardCaptureStatus and
        // updateCardAlertType always have an object to work on.
        this.cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE,
                CardCaptureStatus.CaptureType.FRONT);
    }

    /**
     * Implemented by subclasses to update the instruction text for a valid or invalid capture
     * state.
     */
    public abstract void updateInstruction(boolean valid);

    /**
     * Paints in a fixed order: dimmed surround, guide frame, edge markers, torch, cancel icon,
     * spotlight. Later layers cover earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {

        // Both rects are needed for the paths built in setGuideAndRotation; until then nothing is
        // drawn.
        if (this.mGuide == null || this.mCameraPreviewRect == null) {
            return;
        }

        canvas.save();

        //Background when locking on card
        if (this.dInfo != null && this.dInfo.numVisibleEdges() == 4) {
            // The outer rect is wound counter-clockwise and the guide clockwise, so under the
            // default non-zero fill rule the guide area cancels out and stays undimmed.
            canvas.drawPath(this.mLockedBackgroundPath, this.lockedBackgroundPaint);
        }

        this.mGuidePaint.clearShadowLayer();
        this.mGuidePaint.setStyle(Paint.Style.FILL);
        this.mGuidePaint.setColor(this.guideColor);

        this.mGuidePaint.setStyle(Paint.Style.STROKE);
        // The frame is stroked, not filled, with a width of 6 px at scale 1.
        this.mGuidePaint.setStrokeWidth(6.0f * this.scale);

        canvas.drawPath(this.mGuidePath, this.mGuidePaint);

        this.mGuidePaint.setStyle(Paint.Style.FILL);

        if (this.dInfo != null) {

            //Update rectangle frame only if tilt angle valid
            final boolean showLeft = this.dInfo.complete ||
                    (this.validCapturingAngle && this.dInfo.leftEdge);

            // A complete detection shows every edge regardless of angle; otherwise each edge needs
            // both a valid angle and its own detected flag. The same rule repeats for the other
            // three edges.
            if (showLeft) {
                canvas.drawPath(this.mEdgeLeft, this.mEdgePaint);
            }

            final boolean showRight = this.dInfo.complete ||
                    (this.validCapturingAngle && this.dInfo.rightEdge);

            if (showRight) {
                canvas.drawPath(this.mEdgeRight, this.mEdgePaint);
            }

            final boolean showBottom = this.dInfo.complete ||
                    (this.validCapturingAngle && this.dInfo.bottomEdge);

            if (showBottom) {
                canvas.drawPath(this.mEdgeBottom, this.mEdgePaint);
            }

            final boolean showTop = this.dInfo.complete ||
                    (this.validCapturingAngle && this.dInfo.topEdge);

            if (showTop) {
                canvas.drawPath(this.mEdgeTop, this.mEdgePaint);
            }

            // True only when the angle is valid and all four edges were drawn in this frame. A
            // complete detection at an invalid angle leaves it false.
            if (this.validCapturingAngle && showLeft && showRight && showTop && showBottom) {
                this.edgesUpdated = true;
            } else {
                this.edgesUpdated = false;
            }
        }

        // Spotlight state picks a color and image: green with the success image when inside the
        // ROI, the scan color with the detecting image when only in frame, and red with the
        // waiting image otherwise. Images are decoded on every frame, and an id of zero or less
        // keeps the previous image.
        if (this.dInfo != null && this.dInfo.isDetectedSpotlightInFrame()) {
            if (this.dInfo.isDetectedSpotlightInROI()) {
                if (IntegrateHKIDApi.getSuccessSpotlightImage() > 0)
                    this.custSpotlightImage = BitmapFactory.decodeResource(getResources(), IntegrateHKIDApi.getSuccessSpotlightImage());
                this.spotlightPaint.setColor(Color.GREEN);
            } else {
                if (IntegrateHKIDApi.getDetectingSpotlightImage() > 0)
                    this.custSpotlightImage = BitmapFactory.decodeResource(getResources(), IntegrateHKIDApi.getDetectingSpotlightImage());
                this.spotlightPaint.setColor(IntegrateHKIDApi.getScanColor());
            }
        } else {
            if (IntegrateHKIDApi.getWaitingSpotlightImage() > 0)
                this.custSpotlightImage = BitmapFactory.decodeResource(getResources(), IntegrateHKIDApi.getWaitingSpotlightImage());
            this.spotlightPaint.setColor(Color.RED);
        }

        // Restores the state saved before the dimmed surround, so the torch transforms start from
        // the untransformed canvas.
        canvas.restore();

        //Torch
        if (this.torchEnabled) {
            canvas.save();
            // When the device is rotated, the rotated canvas's "up" edge
            // aligns with the proper real world physical device edge.
            // So all x-y coords can be computed in the rotated space, and
            // x' (y') coords of real-world overlay components are
            // just the rotated y (x) coords of our rotated canvas.

            canvas.translate(this.mTorchRect.exactCenterX(), this.mTorchRect.exactCenterY());
            // Rotating about the torch centre keeps the button in place while turning its contents
            // with the device.
            canvas.rotate(this.rotationFlip * this.mRotation);

            final TorchIcon icon = this.torchIcon;

            canvas.save();
            // Shifts the origin to the icon's top-left so the rounded rect, sized icon.width by
            // icon.height, fills the button centred on mTorchRect.
            canvas.translate(-icon.width / 2.0f, -icon.height / 2.0f);

            // Button background
            Paint borderPaint = new Paint();
            borderPaint.setColor(Color.BLACK);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(1.5f);

            Paint backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(Color.WHITE);
            // The background is brighter when the torch is on: alpha 192 versus 96 out of 255.
            backgroundPaint.setAlpha(icon.on ? 192 : 96);

            // All four corners get a radius of 5 px on both axes; the background is filled first
            // and the border is stroked over it.
            RoundRectShape roundRect = new RoundRectShape(
                    new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null);
            roundRect.resize(icon.width, icon.height);

            roundRect.draw(canvas, backgroundPaint);
            roundRect.draw(canvas, borderPaint);

            // Torch
            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setAntiAlias(true);
            if (icon.on) {
                strokePaint.setColor(Color.WHITE);
            } else {
                strokePaint.setColor(Color.BLACK);
            }

            // The lightning bolt is drawn in a 13 x 20 unit box with a closed outline.
            Path bolt = new Path();
            bolt.moveTo(10, 0);
            bolt.lineTo(0, 11);
            bolt.lineTo(6, 11);
            bolt.lineTo(2, 20);
            bolt.lineTo(13, 8);
            bolt.lineTo(7, 8);
            bolt.lineTo(10, 0);
            bolt.setLastPoint(10, 0);

            final Matrix matrix = new Matrix();
            // Centres the bolt on the origin, then shrinks the 20-unit height to 1 unit, so the
            // next scale sets its height directly.
            matrix.postTranslate(-6.5f, -10);
            matrix.postScale(0.05f, 0.05f);
            bolt.transform(matrix);

            final Matrix scaleMatrix = new Matrix();
            // The final bolt is 0.8 of the icon height; for example, a 50 px icon gives a 40 x 26
            // px bolt.
            scaleMatrix.postScale(icon.height * 0.8f, icon.height * 0.8f);
            bolt.transform(scaleMatrix);

            // Moves back to the icon centre, where the centred bolt lands in the middle of the
            // button.
            canvas.translate(icon.width / 2.0f, icon.height / 2.0f);
            canvas.drawPath(bolt, strokePaint);

            canvas.restore();
            canvas.restore();
        }

        // cancelRect is assumed set whenever displayUI is true; the bitmap is stretched to fill
        // it.
        if (this.displayUI) {
            canvas.save();
            canvas.drawBitmap(this.cancelIcon, null, this.cancelRect, null);
            canvas.restore();
        }

        // A custom spotlight image takes precedence over the stroked ROI path only when the
        // feature is enabled and an image is loaded.
        if (this.configuration.cropped) {
            canvas.save();
            if (IntegrateHKIDApi.isEnableCustomSpotlightImage() && this.custSpotlightImage != null) {
                // The image's top-left is placed at a point scaled down from the guide centre
                // rather than at the centre itself.
                canvas.translate(this.mGuide.centerX() / 1.3f, this.mGuide.centerY() / 1.05f);
                int imageWidth = IntegrateHKIDApi.getSpotlightImageWidth();
                int imageHeight = IntegrateHKIDApi.getSpotlightImageHeight();
                // The image is rescaled on every frame to the configured size times scale; for
                // example, 100 x 60 at scale 2 gives 200 x 120 px.
                canvas.drawBitmap(Bitmap.createScaledBitmap(this.custSpotlightImage, (int) (imageWidth * scale), (int) (imageHeight * scale), false), 0f, 0f, new Paint());
            } else {
                canvas.drawPath(this.spotlightROIPath, this.spotlightPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Draws a level bubble centred on the guide: an outer ring, a centre icon and a ball offset by
     * the gravity values. It reads gyroscopeRadius and the paints from setGuideAndRotation, so it
     * must not run before that method.
     */
    public void drawBubble(Canvas canvas) {
        canvas.save();
        // Draw the center of the target
        canvas.translate(this.mGuide.centerX(), this.mGuide.centerY());

        canvas.drawCircle(0, 0, this.gyroscopeRadius, this.gyroscopeBg);
        canvas.drawBitmap(this.bubbleIcon, null, new Rect(-(int) (this.gyroscopeRadius * 0.34f),
                -(int) (this.gyroscopeRadius * 0.34f),
                (int) (this.gyroscopeRadius * 0.34f),
                (int) (this.gyroscopeRadius * 0.34f)), this.mGuidePaint);

        // The ball radius matches the icon half-size; with a radius of 125 the ball radius is 42,
        // since 42.5 is truncated.
        canvas.drawCircle(this.gravityY, this.gravityX, (int) (this.gyroscopeRadius * 0.34f), this.gyroscopeBall);
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public CardCaptureStatus getCardCaptureStatus() {
        return this.cardCaptureStatus;
    }

    public int getGuideColor() {
        return this.guideColor;
    }

    public String getScanInstructions() {
        return this.scanInstructions;
    }

    public Rect getTorchRect() {
        return this.mTorchRect;
    }

    public boolean isDisplayUI() {
        return this.displayUI;
    }

    public boolean isEdgesUpdated() {
        return this.edgesUpdated;
    }

    /**
     * On each touch-down, a 20 x 20 px box around the touch point is tested against the cancel
     * icon. A hit cancels the scan, and any other touch triggers autofocus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                Rect touchRect = Util.rectGivenCenter(new Point((int) event.getX(), (int) event.getY()), 20, 20);

                if (this.cancelRect != null && Rect.intersects(this.cancelRect, touchRect)) {
                    this.mScanActivityRef.get().onCancel();
                } else {
                    this.mScanActivityRef.get().triggerAutoFocus();
                }
            }
        } catch (NullPointerException e) {
            // Absorbs the null activity that a cleared weak reference produces.
            e.printStackTrace();
        }

        // Returning false leaves the event unconsumed, so the view gets no further events of that
        // gesture.
        return false;
    }

    /**
     * Takes ownership of the new bitmap and recycles the previous one, so callers must stop using
     * the old bitmap. The new bitmap is masked in place to rounded corners; null simply clears the
     * field.
     */
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }

        this.bitmap = bitmap;

		if (bitmap != null) {
			// The mask is inset 2 px on every side, so a 2 px border of the image also becomes
			// transparent.
			final RectF rect = new RectF(2, 2, this.bitmap.getWidth() - 2, this.bitmap.getHeight() - 2);
			// Corner radius is height / 15; for example, a 450 px tall image gets 30 px corners.
			final float roundPx = (this.bitmap.getHeight() * 0.06666667f);

			Bitmap mask = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mask);

			canvas.drawColor(Color.TRANSPARENT);

			final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setColor(Color.BLACK);
			maskPaint.setStyle(Paint.Style.FILL);

			canvas.drawRoundRect(rect, roundPx, roundPx, maskPaint);

			Paint thePaint = new Paint();
			thePaint.setFilterBitmap(false);

			// Drawing into the passed bitmap requires it to be mutable; Canvas rejects immutable
			// bitmaps.
			canvas = new Canvas(bitmap);

			// DST_IN keeps the image's pixels only where the mask is opaque, clearing the corners
			// and the inset border.
			thePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask, 0, 0, thePaint);
			thePaint.setXfermode(null);

			mask.recycle();
		}
    }

    public void setCameraPreviewRect(Rect previewRect) {
        this.mCameraPreviewRect = previewRect;
    }

    /**
     * Once the stored status is CAPTURED, later updates are ignored. Otherwise the stored object's
     * fields are copied from the argument before the field is pointed at the argument itself.
     */
    public void setCardCaptureStatus(CardCaptureStatus cardCaptureStatus) {
        if (this.cardCaptureStatus == null ||
                this.cardCaptureStatus.getCaptureStatus() != CardCaptureStatus.CaptureStatus.CAPTURED) {
            if (this.cardCaptureStatus == null) {
                this.cardCaptureStatus = new CardCaptureStatus(cardCaptureStatus.getCaptureStatus(), cardCaptureStatus.getCaptureType());
            }

            this.cardCaptureStatus.setCaptureType(cardCaptureStatus.getCaptureType());
            this.cardCaptureStatus.setAlertType(cardCaptureStatus.getAlertType());
            this.cardCaptureStatus.setCaptureStatus(cardCaptureStatus.getCaptureStatus());

            this.cardCaptureStatus = cardCaptureStatus;
        }
    }

    /**
     * Redraws only when a previous result exists and its edges differ from the new one; the first
     * result is stored without invalidating.
     */
    public void setDetectionInfo(DetectionInfo dInfo) {
        if (this.dInfo != null && !this.dInfo.sameEdgesAs(dInfo)) {
            invalidate();
        }
        this.dInfo = dInfo;
    }

    public void setDisplayUI(boolean displayUI) {
        this.displayUI = displayUI;
    }

    /**
     * The color lasts until the next setGuideAndRotation, which resets it to the scan color.
     */
    public void setEdgeGuideColor(final int color) {
        if (this.mEdgePaint != null) {
            this.mEdgePaint.setColor(color);
            invalidate();
        }
    }

    /**
     * While no detection has arrived, or the detection is predicted, the previous bubble position
     * is kept.
     */
    public void setGravityValues(float gravityX, float gravityY) {
        // Gravity values are only taken while the detection is not predicted
        if (this.dInfo != null && !this.dInfo.predicted()) {
            this.gravityX = gravityX;
            this.gravityY = gravityY;
        }
    }

    /**
     * Builds all geometry and paints from the guide and the rotation. setCameraPreviewRect must
     * run first, because the torch rect, gradient and every path are built only when the preview
     * rect is present. Later onDraw calls draw these objects.
     */
    public void setGuideAndRotation(Rect guide, int rotation) {
        this.mRotation = rotation;
        this.mGuide = guide;

        invalidate();
        // A corner radius of 50 smooths the joints of each edge-marker polyline.
        this.mEdgePaint.setPathEffect(new CornerPathEffect(50));
        this.mEdgePaint.setColor(IntegrateHKIDApi.getScanColor());
        this.mEdgePaint.setStrokeWidth(9.0f * this.scale);
        this.mEdgePaint.setAntiAlias(true);
        this.mEdgePaint.setStyle(Paint.Style.STROKE);

        //Orient coords for icons
        Point rawPoint;

        // Offset of the torch from the preview's top-left corner, swapped when rotated by 90/270 degrees
        if (this.mRotation % 180 != 0) {
            rawPoint = new Point((int) (this.btnWidth * this.scale),
                    (int) (60 * this.scale));
            // A flip of -1 here negates the torch rotation in onDraw for landscape angles.
            this.rotationFlip = -1;
        } else {

            rawPoint = new Point((int) (60 * this.scale),
                    (int) (this.btnWidth * this.scale));
            this.rotationFlip = 1;
        }

        // Without a preview rect, the paths, torch rect and gradient keep their previous values,
        // or stay null.
        if (this.mCameraPreviewRect != null) {
            final Point torchPoint = new Point(this.mCameraPreviewRect.left + rawPoint.x,
                    this.mCameraPreviewRect.top + rawPoint.y);

            // At rotation 0 and scale 1, the torch is a 70 x 50 box centred 60 px right of and 40
            // px below the preview's top-left corner.
            this.mTorchRect = Util.rectGivenCenter(torchPoint,
                    (int) (TORCH_WIDTH * this.scale),
                    (int) (TORCH_HEIGHT * this.scale));

            //Draw gradient rect mask
            this.mGradientDrawable = new GradientDrawable(
                    GRADIENT_ORIENTATIONS[(this.mRotation / 90) % 4],
                    new int[]{0xFFFFFFFF, 0xFF000000});

            // The orientation comes from GRADIENT_ORIENTATIONS[(rotation / 90) % 4]; for example,
            // 270 gives index 3, RIGHT_LEFT. The gradient covers the guide at alpha 50 out of 255.
            this.mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            this.mGradientDrawable.setBounds(this.mGuide);
            this.mGradientDrawable.setAlpha(50);

            //Draw corner markers

            this.mGuidePath = new Path();

            RectF rect = new RectF(this.mGuide);
            // The guide frame's corners have a radius of 16 px at scale 1.
            this.mGuidePath.addRoundRect(rect, 16 * this.scale, 16 * this.scale, Path.Direction.CW);

            this.mLockedBackgroundPath = new Path();
            rect = new RectF(this.mCameraPreviewRect);

            // The outer rect and the guide path wind in opposite directions, which produces the
            // hole used by onDraw.
            this.mLockedBackgroundPath.addRect(rect, Path.Direction.CCW);
            this.mLockedBackgroundPath.addPath(this.mGuidePath);

            this.mEdgeLeft = new Path();

            // mEdgeLeft is traced along the guide's top side, with its ends bent 10 px inward at
            // scale 1.
            this.mEdgeLeft.moveTo(this.mGuide.left + (int) (2 * this.scale), this.mGuide.top + (int) (10 * this.scale));
            this.mEdgeLeft.lineTo(this.mGuide.left + (int) (6 * this.scale), this.mGuide.top);
            this.mEdgeLeft.lineTo(this.mGuide.right - (int) (6 * this.scale), this.mGuide.top);
            this.mEdgeLeft.lineTo(this.mGuide.right - (int) (2 * this.scale), this.mGuide.top + (int) (10 * this.scale));

            this.mEdgeRight = new Path();
            // mEdgeRight is traced along the guide's bottom side.
            this.mEdgeRight.moveTo(this.mGuide.left + (int) (2 * this.scale), this.mGuide.bottom - (int) (10 * this.scale));
            this.mEdgeRight.lineTo(this.mGuide.left + (int) (6 * this.scale), this.mGuide.bottom);
            this.mEdgeRight.lineTo(this.mGuide.right - (int) (6 * this.scale), this.mGuide.bottom);
            this.mEdgeRight.lineTo(this.mGuide.right - (int) (2 * this.scale), this.mGuide.bottom - (int) (10 * this.scale));

            this.mEdgeBottom = new Path();
            // mEdgeBottom is traced along the guide's left side.
            this.mEdgeBottom.moveTo(this.mGuide.left + (int) (10 * this.scale), this.mGuide.top + (int) (2 * this.scale));
            this.mEdgeBottom.lineTo(this.mGuide.left, this.mGuide.top + (int) (6 * this.scale));
            this.mEdgeBottom.lineTo(this.mGuide.left, this.mGuide.bottom - (int) (6 * this.scale));
            this.mEdgeBottom.lineTo(this.mGuide.left + (int) (10 * this.scale), this.mGuide.bottom - (int) (2 * this.scale));

            this.mEdgeTop = new Path();
            // mEdgeTop is traced along the guide's right side.
            this.mEdgeTop.moveTo(this.mGuide.right - (int) (10 * this.scale), this.mGuide.top + (int) (2 * this.scale));
            this.mEdgeTop.lineTo(this.mGuide.right, this.mGuide.top + (int) (6 * this.scale));
            this.mEdgeTop.lineTo(this.mGuide.right, this.mGuide.bottom - (int) (6 * this.scale));
            this.mEdgeTop.lineTo(this.mGuide.right - (int) (10 * this.scale), this.mGuide.bottom - (int) (2 * this.scale));
        }

        // Gyroscope circle radius
        this.gyroscopeRadius =
                (this.mGuide.height() > this.mGuide.width() ?
                        this.mGuide.width() :
                        this.mGuide.height()) * 0.25f;

        // The bubble radius is a quarter of the shorter guide side; for example, an 800 x 500
        // guide gives 125 px.
        this.gyroscopeBg = new Paint();
        this.gyroscopeBg.setStyle(Paint.Style.STROKE);
        this.gyroscopeBg.setAntiAlias(true);
        this.gyroscopeBg.setColor(IntegrateHKIDApi.getBubbleOutRangeFrameColor());
        this.gyroscopeBg.setStrokeWidth(6.0f * this.scale);

        this.gyroscopeCenter = new Paint();
        this.gyroscopeCenter.setStyle(Paint.Style.STROKE);
        this.gyroscopeCenter.setAntiAlias(true);
        this.gyroscopeCenter.setStrokeWidth(8);
        this.gyroscopeCenter.setColor(Color.argb(255, 255, 76, 76));

        this.gyroscopeBall = new Paint();
        this.gyroscopeBall.setAntiAlias(true);
        this.gyroscopeBall.setColor(Color.argb(255, 255, 76, 76));

        this.msgHeaderPaint = new Paint();
        this.msgHeaderPaint.setStyle(Paint.Style.FILL);
        this.msgHeaderPaint.setAntiAlias(true);
        this.msgHeaderPaint.setColor(Color.WHITE);
        this.msgHeaderPaint.setTextAlign(Paint.Align.CENTER);
        this.msgHeaderPaint.setTextSize(GUIDE_FONT_SIZE * this.scale);

        this.msgInstrPaint = new Paint();
        this.msgInstrPaint.setAntiAlias(true);
        this.msgInstrPaint.setColor(Color.WHITE);
        this.msgInstrPaint.setTextAlign(Paint.Align.CENTER);
        this.msgInstrPaint.setTextSize(GUIDE_FONT_SIZE * this.scale);

        // Every call resets the spotlight color to red; onDraw then recolors it each frame from
        // the detection state.
        this.spotlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.spotlightPaint.setColor(Color.RED);
        this.spotlightPaint.setStrokeWidth(6.0f * this.scale);
        this.spotlightPaint.setStyle(Paint.Style.STROKE);
    }

    public void setGuideColor(int color) {
        this.guideColor = color;
    }

    public void setScanInstructions(String scanInstructions) {
        this.scanInstructions = scanInstructions;
    }

    /**
     * Redraws right away, so the button alpha and bolt color follow the torch state.
     */
    public void setTorchOn(boolean isOn) {
        this.torchIcon.on = isOn;
        invalidate();
    }

    /**
     * No redraw is requested; the new value applies from the next onDraw.
     */
    public void setValidCapturingAngle(boolean valid) {
        this.validCapturingAngle = valid;
    }

    /**
     * Silently does nothing when no status is stored.
     */
    public void updateCardAlertType(CardAlertType type) {
        if (this.cardCaptureStatus != null)
            this.cardCaptureStatus.setAlertType(type);
    }
}

/*
 * Draws the card-capture guide over the camera preview and keeps its instruction text in step with
 * capture progress. setGuideAndRotation stores the guide rect and rotation. It then builds the
 * tilted outline, background and edge paths and the torch and cancel rects, loads localized texts,
 * and pushes the guide and preview rects into the shared capture status for the scan activity.
 * onDraw reads those fields to place the header, pager and instruction lines, turned by the stored
 * rotation. updateInstruction and setValidCapturingAngle react to angle and detection updates by
 * changing the status, the instruction text and the bubble colour.
 */
package card.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import com.telletro.card.OverlayView;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import common.ui.canvas.util.CanvasAligner;

public final class CardGuideOverlay extends OverlayView {
    /**
     * Red, filled, anti-aliased, centre-aligned paint built in the constructor.
     */
    public Paint textPaint;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setGuideAndRotation has stored a guide rect, only the superclass drawing happens.
        if (mGuide != null) {
            if (configuration.active) {
                this.drawBubble(canvas);
            }
            if (displayUI) {
                // Each text block sits inside its own save/restore pair, so one block's
                // translation and rotation never carry into the next.
                canvas.save();
                CanvasAligner.translateToCenter(mGuide.height(), 2.0F, mGuide.top, canvas, mGuide.right + (float) mGuide.left / 2);
                // rotationFlip is -1 for rotations of 90 or 270 and 1 otherwise, so text turns
                // against the view rotation in those cases.
                canvas.rotate(rotationFlip * mRotation);
                canvas.drawText(msgHeader, 0.0F, 0.0F, msgHeaderPaint);
                canvas.restore();

                canvas.save();
                // The pager line is centred in the strip between the preview top and the guide top
                // rather than on the guide itself.
                CanvasAligner.translateToCenter(mGuide.top - mCameraPreviewRect.top, 2.0F, mCameraPreviewRect.top, canvas, mGuide.right + (float) mGuide.left / 2);
                canvas.rotate(rotationFlip * mRotation);
                canvas.drawText(msgPager, 0.0F, 0.0F, msgInstrPaint);
                canvas.restore();

                canvas.save();
                CanvasAligner.translateToCenter(mGuide.height(), 2.0F, mGuide.top, canvas, (float) mGuide.left / 2);
                canvas.rotate(rotationFlip * mRotation);

                // Multi-line instruction text, vertically centred around the origin
                float intervals = 30f * scale;
                // Example with scale 1 and three lines: intervals 30, total_height 60, ys = -((60
                // - 22) / 2) - 3 = -22, so the lines land at -22, 8 and 38.
                float total_height = intervals * (msgInstr.split("\n").length - 1),
                        ys = -((total_height - 22f * scale) / 2f) - 3f;

                for (String textSingle : msgInstr.split("\n")) {
                    canvas.drawText(textSingle, 0f, ys, msgInstrPaint);
                    ys += intervals;
                }
                canvas.restore();
            }
        }
    }

    @Override
    public final void setGuideAndRotation(Rect previewRect, int rotation) {
        // Runs the superclass setup first; the fields below then replace whatever it set for
        // rotation and guide.
        super.setGuideAndRotation(previewRect, rotation);

        mRotation = rotation;
        mGuide = previewRect;
        invalidate();

        Rect cameraPreviewRect = this.mCameraPreviewRect;
        // The cancel button centre uses fixed 100 and 120 pixel offsets from the preview's
        // bottom-right, while its side is 40 * scale.
        Point point = new Point(cameraPreviewRect.right - 100, cameraPreviewRect.bottom - 120);
        int length = (int) (scale * 40f);
        cancelRect = Util.rectGivenCenter(point, length, length);

        // Rounds every sharp join of the stroked guide and edge paths with a 50 pixel radius.
        mEdgePaint.setPathEffect(new CornerPathEffect(50f));
        mEdgePaint.setColor(IntegrateHKIDApi.getScanColor());
        mEdgePaint.setStrokeWidth(9f * scale);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setStyle(Paint.Style.STROKE);

        mGuidePaint.setPathEffect(new CornerPathEffect(50f));

        Point point2;
        // For 90 or 270 degrees the torch offsets swap. Example: scale 2 and rotation 90 give
        // offsets (80, 120) and a 140 by 100 torch rect centred there.
        if (mRotation % 180 != 0) {
            rotationFlip = -1;

            point2 = new Point((int) (scale * 40f), (int) (scale * 60f));
        } else {
            rotationFlip = 1;

            point2 = new Point((int) (scale * 60f), (int) (scale * 40f));
        }

        Rect cameraPreviewRect2 = this.mCameraPreviewRect;
        if (cameraPreviewRect2 != null) {
            Point point3 = new Point(cameraPreviewRect2.left + point2.x, cameraPreviewRect2.top + point2.y);
            mTorchRect = Util.rectGivenCenter(point3, (int) (70f * scale), (int) (50f * scale));
            // Index mRotation / 90 % 4 maps 0, 90, 180 and 270 to 0 to 3. The two colours are
            // opaque white and opaque black, drawn at alpha 50 of 255 over the guide.
            mGradientDrawable = new GradientDrawable(OverlayView.GRADIENT_ORIENTATIONS[mRotation / 90 % 4], new int[]{-1, -16777216});
            mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            mGradientDrawable.setBounds(this.mGuide);
            mGradientDrawable.setAlpha(50);
            // configuration.height is read as a tilt in degrees. Math.PI * tilt / 180 turns it
            // into radians, and tan(tilt) * guide width is how far the left side's top rises and
            // its bottom drops. Tilt 0 gives a plain rectangle; tilt 45 with width 600 raises and
            // lowers the left corners by 600.
            int tiltAngle = configuration.height;
            // Guide outline with cut corners, skewed on the left by the tilt angle
            Path path = new Path();
            // Traces the outline clockwise on screen from the left edge. Each corner is cut by a
            // bevel through points inset by 14 and 5 scale units.
            path.moveTo(mGuide.left, mGuide.top - (int) (Math.tan(Math.PI * tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 14f));
            path.lineTo(mGuide.left + (int) (scale * 5f), mGuide.top - (int) (Math.tan(Math.PI * tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 5f));
            path.lineTo(mGuide.left + (int) (scale * 14f), mGuide.top - (int) (Math.tan(Math.PI * tiltAngle / 180.0) * (double) mGuide.width()));
            path.lineTo(mGuide.right - (int) (scale * 14f), mGuide.top);
            path.lineTo(mGuide.right - (int) (scale * 5f), mGuide.top + (int) (scale * 5f));
            path.lineTo(mGuide.right, mGuide.top + (int) (scale * 14f));
            path.lineTo(mGuide.right, mGuide.bottom - (int) (scale * 14f));
            path.lineTo(mGuide.right - (int) (scale * 5f), mGuide.bottom - (int) (scale * 5f));
            path.lineTo(mGuide.right - (int) (scale * 14f), mGuide.bottom);
            path.lineTo(mGuide.left + (int) (scale * 14f), mGuide.bottom + (int) ((double) mGuide.width() * Math.tan(Math.PI * tiltAngle / 180.0)));
            path.lineTo(mGuide.left + (int) (scale * 5f), mGuide.bottom + (int) ((double) mGuide.width() * Math.tan(Math.PI * tiltAngle / 180.0)) - (int) (scale * 5f));
            path.lineTo(mGuide.left, mGuide.bottom + (int) ((double) mGuide.width() * Math.tan(Math.PI * tiltAngle / 180.0)) - (int) (scale * 14f));
            // Repeats the start point so the last side meets the first before close.
            path.lineTo(mGuide.left, mGuide.top - (int) (Math.tan(Math.PI * tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 14f));
            path.close();
            mGuidePath = path;

            Path path2 = new Path();
            mLockedBackgroundPath = path2;
            // The preview rect is wound counter-clockwise, opposite to the guide outline. Under
            // the default non-zero winding fill, the guide region cancels out and filling this
            // path covers only what lies outside the guide.
            path2.addRect(new RectF(this.mCameraPreviewRect), Path.Direction.CCW);
            mLockedBackgroundPath.addPath(mGuidePath);

            this.mEdgeLeft = new Path();
            // mEdgeLeft follows the slanted top side and its two end corners, inset by one scale
            // unit.
            mEdgeLeft.moveTo(mGuide.left + (int) scale, mGuide.top - (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 14f));
            mEdgeLeft.lineTo(mGuide.left + (int) (scale * 6f), mGuide.top - (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()));
            mEdgeLeft.lineTo(mGuide.right - (int) (scale * 6f), mGuide.top);
            mEdgeLeft.lineTo(mGuide.right - (int) scale, mGuide.top + (int) (scale * 14f));

            this.mEdgeRight = new Path();
            // mEdgeRight follows the slanted bottom side in the same way.
            mEdgeRight.moveTo(mGuide.left + (int) scale, mGuide.bottom + (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) - (int) (scale * 14f));
            mEdgeRight.lineTo(mGuide.left + (int) (scale * 6f), mGuide.bottom + (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()));
            mEdgeRight.lineTo(mGuide.right - (int) (scale * 6f), mGuide.bottom);
            mEdgeRight.lineTo(mGuide.right - (int) scale, mGuide.bottom - (int) (scale * 14f));

            this.mEdgeBottom = new Path();
            // mEdgeBottom follows the whole left side between its cut corners.
            mEdgeBottom.moveTo(mGuide.left + (int) (scale * 14f), mGuide.top - (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 2f));
            mEdgeBottom.lineTo(mGuide.left, mGuide.top - (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) + (int) (scale * 6f));
            mEdgeBottom.lineTo(mGuide.left, mGuide.bottom + (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) - (int) (scale * 6f));
            mEdgeBottom.lineTo(mGuide.left + (int) (scale * 14f), mGuide.bottom + (int) (Math.tan(Math.PI * (double) tiltAngle / 180.0) * (double) mGuide.width()) - (int) scale);

            this.mEdgeTop = new Path();
            // mEdgeTop follows the whole right side, which has no tilt offset.
            mEdgeTop.moveTo(mGuide.right - (int) (scale * 14f), mGuide.top + (int) scale);
            mEdgeTop.lineTo(mGuide.right, mGuide.top + (int) (scale * 6f));
            mEdgeTop.lineTo(mGuide.right, mGuide.bottom - (int) (scale * 6f));
            mEdgeTop.lineTo(mGuide.right - (int) (scale * 14f), mGuide.bottom - (int) scale);
        }

        final StringKey captureKey;
        // Orientation codes 800 and 900 pick their own pager text; 700 and any unknown value share
        // pager A.
        switch (configuration.orientation) {
            case 700:
            default:
                captureKey = StringKey.UI_CARD_03_CAPTURE_PAGER_A;
                break;
            case 800:
                captureKey = StringKey.UI_CARD_03_CAPTURE_PAGER_B;
                break;
            case 900:
                captureKey = StringKey.UI_CARD_03_CAPTURE_PAGER_C;
                break;
        }
        msgPager = LocalizedManager.getString(captureKey);
        msgHeader = LocalizedManager.getString(StringKey.UI_CARD_03_CAPTURE_HEADER);
        // The text depends on the current status: hold-still text if already HOLD_STILL, else the
        // bubble prompt.
        msgInstr = LocalizedManager.getString(
                cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL
                        ? StringKey.UI_CARD_INSTR_HOLD_STILL
                        : StringKey.UI_CARD_INSTR_BUBBLE);

        // Pushes the new geometry into the shared status before the activity is told about it.
        cardCaptureStatus.setGuideFrame(this.mGuide);
        cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }

    public CardGuideOverlay(AbstractCardIOActivity AbstractCardIOActivity) throws SystemErrorException {
        // Only the text paint is set up here; all guide geometry waits for setGuideAndRotation.
        super(AbstractCardIOActivity, null, false);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.RED);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setValidCapturingAngle(boolean valid) {
        super.setValidCapturingAngle(valid);
        // Recolours the bubble only while there is no detection info or it is not predicted; a
        // valid angle uses the inside colour.
        if (gyroscopeBall != null && (dInfo == null || !dInfo.predicted())) {
            gyroscopeBall.setColor(valid ? IntegrateHKIDApi.getBubbleInsideColor() : IntegrateHKIDApi.getBubbleOutsideColor());
        }
    }

    @Override
    public final void updateInstruction(boolean validAngle) {

        // Each branch returns early when the status already equals its target, so repeated calls
        // with unchanged input neither reload text nor notify the activity.
        if (dInfo != null) {
            if (!dInfo.complete) {

                // With fewer than three visible edges the angle decides between DETECTING and
                // INVALID_ANGLE; three or more always give HOLD_STILL.
                if (dInfo.numVisibleEdges() < 3) {
                    if (validAngle) {
                        if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.DETECTING) {
                            return;
                        }
                        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN);
                    } else {
                        if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.INVALID_ANGLE) {
                            return;
                        }
                        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE);
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_BUBBLE);
                    }
                } else {
                    if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL) {
                        return;
                    }
                    cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL);
                }
                // Reached only after a status change.
                mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
                return;
            } else {
                final StringKey strKey;
                // A complete detection sets per-orientation success text without touching the
                // status or notifying the activity; unknown codes leave the text as it was.
                switch (configuration.orientation) {
                    case 700:
                        strKey = StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS;
                        break;
                    case 800:
                        strKey = StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS;
                        break;
                    case 900:
                        strKey = StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS;
                        break;
                    default:
                        return;
                }
                msgInstr = LocalizedManager.getString(strKey);
            }
        } else if (!validAngle) {
            msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_BUBBLE);
        }
    }

}

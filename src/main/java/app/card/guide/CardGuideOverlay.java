/*
 * Draws the capture guide's text and gyroscope bubble over the camera preview, and keeps the
 * instruction text and capture status in step with card detection. setGuideAndRotation picks the
 * header and pager strings by configuration.orientation, places the cancel rect and reports the
 * guide and preview rects to the activity. updateInstruction moves the status between DETECTING
 * and HOLD_STILL. onDraw renders the chosen strings rotated to the device and invalidates itself
 * so it redraws every frame.
 */
package app.card.guide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.telletro.card.OverlayView;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.SystemErrorException;

/**
 * Overlay for the card capture screen. It draws the header, pager and instruction texts over the camera preview.
 */
public final class CardGuideOverlay extends OverlayView {

    public CardGuideOverlay(AbstractCardIOActivity scanActivity) throws SystemErrorException {
        super(scanActivity, null, false);
    }

    /** Draw the overlay.
     *
     * @param canvas Canvas to draw into */
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Returning here also skips invalidate(), so the continuous redraw runs only while a guide
        // rect exists.
        if (mGuide == null)
            return;

        /* Draw main Gyro bubble */
        if (this.configuration.active) {
            drawBubble(canvas);
        }

        /*
         * Draw UI overlays
         */
        if (displayUI) {
            canvas.save();
            // Anchors the header at the guide's horizontal center, a quarter of the way down the
            // gap between the preview top and the guide top.
            canvas.translate(mGuide.left + mGuide.width() / 2f, mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4f);
            // Rotating after translating turns the text about its own anchor, so it stays in place
            // as the device rotates.
            canvas.rotate(mRotation * this.rotationFlip);
            canvas.drawText(msgHeader, 0f, 0f, msgHeaderPaint);
            canvas.restore();

            // draw the pager indicator
            canvas.save();
            canvas.translate(mGuide.left * 2f, mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4f);
            canvas.rotate(mRotation * this.rotationFlip);
            canvas.drawText(msgPager, 0f, 0f, msgInstrPaint);
            canvas.restore();

            // draw the instruction text below camera preview rect
            canvas.save();
            canvas.translate(mGuide.left + mGuide.width() / 2f,
                    mCameraPreviewRect.bottom - (mGuide.top - mCameraPreviewRect.top) / 4f);
            canvas.rotate(mRotation * this.rotationFlip);
            // drawText does not break lines, so each newline-separated line is drawn on its own
            // baseline.
            String[] lines = msgInstr.split("\n");

            final float lineSeparation = 30f * scale;
            float y = lineSeparation * (lines.length - 1f);
            // Centers the block on the anchor: with scale 1 and two lines, y = -(30 - 22) / 2 - 3
            // = -7, so the baselines fall at -7 and 23; a single line gives 8.
            y = -(y - scale * 22f) / 2f - 3 /*shim*/;

            for (String line : lines) {
                canvas.drawText(line, 0, y, msgInstrPaint);
                y += lineSeparation;
            }
            canvas.restore();
        }

        /* Trigger redrawing */
        invalidate();
    }

    @Override
    public final void setGuideAndRotation(final Rect cardRect, int rotation) {
        super.setGuideAndRotation(cardRect, rotation);

        final int dim = (int) (40 * scale);
        // A square of side 40 * scale, built around the point 80 px left of the preview's right
        // edge and 80 px below its top.
        cancelRect = Util.rectGivenCenter(new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80), dim, dim);

        // 200: front side, 400: back side
        switch (configuration.orientation) {
            case 200:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_A);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;

            case 400:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_B);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK);
                break;
        }

        // The instruction follows the current status: hold-still text only in HOLD_STILL,
        // otherwise the turn-green prompt.
        msgInstr = LocalizedManager.getString(
                cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL
                        ? StringKey.UI_CARD_INSTR_HOLD_STILL_MACAUID
                        : StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID);

        // report the guide frame and the preview rect to the activity
        cardCaptureStatus.setGuideFrame(mGuide);
        cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }

    @Override
    public final void updateInstruction(final boolean starting) {
        if (dInfo != null) {
            if (!dInfo.complete) {
                // Fewer than three visible card edges means detection is still running. The status
                // is set, and the activity notified, only when the status changes, so repeated
                // frames send nothing new.
                if (dInfo.numVisibleEdges() < 3) {
                    if (cardCaptureStatus.getCaptureStatus() != CardCaptureStatus.CaptureStatus.DETECTING) {
                        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID);
                        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
                    }
                } else {
                    if (cardCaptureStatus.getCaptureStatus() != CardCaptureStatus.CaptureStatus.HOLD_STILL) {
                        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_MACAUID);
                        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);

                    }
                }
            } else {
                // A complete detection leaves the status as it is: orientation 200 clears the
                // text, 400 shows the front-success string, and any other value keeps the current
                // text.
                switch (configuration.orientation) {
                    case 200:
                        msgInstr = "";
                        break;

                    case 400:
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
                        break;

                }
            }

        } else if (!starting) {
            // With no detection info, the turn-green prompt is restored on every call except the
            // starting one.
            msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID);
        }
    }

    @Override
    public void setValidCapturingAngle(boolean isValid) {
        super.setValidCapturingAngle(isValid);
        if (this.gyroscopeBall != null) {
            // Green marks a valid angle; otherwise the ball is an opaque light red.
            this.gyroscopeBall.setColor((isValid) ? Color.GREEN : Color.argb(255, 255, 76, 76));
        }
    }

}

/*
 * Draws the capture overlay for one card layout. Once the guide frame and rotation are set,
 * setGuideAndRotation picks the localized header, pager and instruction strings, sizes the cancel
 * button, and builds a rounded spotlight region inside the guide. It also copies the guide and
 * preview rects into the shared capture status. updateInstruction turns per-frame detection
 * results into a capture status and instruction text, and reports to the activity only when that
 * status changes. onDraw paints the strings, rotated with the device, above and below the guide,
 * and draws nothing until setGuideAndRotation has filled mGuide.
 */
package card.scan.capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.telletro.card.OverlayView;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.SystemErrorException;

public final class Card2018OverlayView extends OverlayView {

    /**
     * Passes null and false to the base overlay; all text and geometry are filled in later by
     * setGuideAndRotation.
     */
    public Card2018OverlayView(AbstractCardIOActivity scanActivity) throws SystemErrorException {
        super(scanActivity, null, false);
    }

    @Override
    public final void setGuideAndRotation(Rect guideRect, int myRotation) {
        super.setGuideAndRotation(guideRect, myRotation);

        // The cancel button centre sits 80 px left of the preview's right edge and 80 px below its
        // top. Its side is 40 scaled units, so with scale 2 it is an 80 px square.
        Point cancelCenter = new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80);
        int size = (int) (scale * 40);
        cancelRect = Util.rectGivenCenter(cancelCenter, size, size);

        /* use string from locale manager */
        switch (configuration.orientation) {
            // Orientation values 100 and 200 share the A pager and front header, and 300 and 400
            // share the B pager and back header. Any other value keeps the strings already set.
            case 100:
            case 200:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_A);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;

            case 300:
            case 400:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_B);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK);
                break;

            default:
                break;
        }

        // Instruction text follows the current capture status: the hold-still text only when the
        // status is HOLD_STILL, otherwise the turn-green text.
        msgInstr = LocalizedManager.getString(
                cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL
                        ? StringKey.UI_CARD_INSTR_HOLD_STILL_2018
                        : StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
        // The guide and preview rects are stored in the status before the activity is notified, so
        // it receives the geometry computed by the base call.
        cardCaptureStatus.setGuideFrame(mGuide);
        cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);

        // The spotlight region spans 36 to 66 percent of the guide width and 43 to 80 percent of
        // its height. For a 1000 by 600 guide at the origin, that is x 360 to 660 and y 258 to
        // 480.
        RectF spotlightROI = new RectF(
                mGuide.left + mGuide.width() * 0.36f, // x
                mGuide.top + mGuide.height() * 0.43f, // y
                mGuide.left + mGuide.width() * 0.66f, // right
                mGuide.top + mGuide.height() * 0.80f // bottom
        );
        // Corner radius scales with the display, for example 12 px at scale 2.
        spotlightROIPath.addRoundRect(spotlightROI, 6 * scale, 6 * scale, Path.Direction.CW);


        // Logs the region's offset from the guide corner and its size.
        Log.e("spotlight", ("[java][2018] x: " + (spotlightROI.left - mGuide.left) + ", y: " + (spotlightROI.top - mGuide.top) + ", width: " + spotlightROI.width() + ", height: " + spotlightROI.height()));

    }

    /**
     * Acts on detection results only for alert-state frames that have detection info; anything
     * else is treated as an invalid angle. Each branch returns early when the status already has
     * the target value, so the activity hears only about changes. A completed capture sets success
     * text without notifying it.
     */
    @Override
    public final void updateInstruction(boolean alertState) {
        if (dInfo != null && alertState) {
            if (dInfo.complete) {
                // After a complete capture, 100 and 300 show front or back success text, while 200
                // and 400 clear the instruction so no instruction line is drawn.
                switch (configuration.orientation) {
                    case 100:
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
                        break;

                    case 300:
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS);
                        break;
                    case 200:
                    case 400:
                        msgInstr = "";
                        break;
                    default:
                        break;
                }
                return;
            } else {
                // Three or more visible edges set HOLD_STILL and ask the user to hold still; fewer
                // edges fall back to DETECTING.
                if (dInfo.numVisibleEdges() >= 3) {
                    if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL) {
                        return;
                    }
                    cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_2018);
                } else {
                    if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.DETECTING) {
                        return;
                    }
                    cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
                }
            }

        } else {
            if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.INVALID_ANGLE) {
                return;
            }
            cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE);
            msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
        }
        // Reached only when the status changed, so the activity sees each transition once.
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing of this overlay is drawn until setGuideAndRotation has supplied a guide.
        if (mGuide == null) {
            return;
        }

        if (configuration.active) {
            this.drawBubble(canvas);
        }


        // Each text block is wrapped in save, translate, rotate and restore. The rotation by
        // rotationFlip * mRotation therefore turns the text about its own anchor without carrying
        // over to the next block.
        if (displayUI) {
            canvas.save();
            // The header is centred over the guide and placed a quarter of the way down the gap
            // between the preview top and the guide top.
            float oCenterX = mGuide.left + (mGuide.width() / 2.0f);
            float oCenterY = mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4.0f;
            canvas.translate(oCenterX, oCenterY);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgHeader, 0, 0, msgHeaderPaint);
            canvas.restore();

            canvas.save();
            // Pager text uses the header's height but is anchored at twice the guide's left
            // offset.
            float pCenterX = mGuide.left * 2.f;
            float pCenterY = mCameraPreviewRect.top + ((mGuide.top - mCameraPreviewRect.top) / 4.f);
            canvas.translate(pCenterX, pCenterY);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgPager, 0, 0, msgInstrPaint);
            canvas.restore();

            canvas.save();
            float iCenterX = mGuide.left + (mGuide.width() / 2.0f);
            // The instruction anchor mirrors the header: a quarter of the top gap up from the
            // preview bottom.
            float iCenterY = mCameraPreviewRect.bottom - ((mGuide.top - mCameraPreviewRect.top) / 4.f);
            canvas.translate(iCenterX, iCenterY);
            canvas.rotate(rotationFlip * mRotation);


            // Multi-line instructions are centred around the anchor. With scale 1 and two lines,
            // rowH is 30 and yOffset is 30 − 22 = 8, which becomes −4 − 3 = −7, so the rows sit at
            // −7 and 23. A single line sits at 11 − 3 = 8.
            float rowH = 30.0f * scale;
            String[] lines = msgInstr.split("\n");
            float yOffset = rowH * (lines.length - 1) - 22.f * scale;
            yOffset = -yOffset / 2.f - 3.f;
            for (String line : lines) {
                canvas.drawText(line, 0, yOffset, msgInstrPaint);
                yOffset += rowH;
            }
            canvas.restore();
        }

        // Requests another draw every time, so the overlay repaints continuously while it is
        // shown.
        invalidate();
    }

    /**
     * Colours the gyroscope ball green when capture is allowed and a solid red tint otherwise.
     * Without a ball, only the base state changes.
     */
    @Override
    public void setValidCapturingAngle(boolean canCapture) {
        super.setValidCapturingAngle(canCapture);
        if (gyroscopeBall != null) {
            gyroscopeBall.setColor(canCapture ? Color.GREEN : Color.argb(255, 255, 76, 76));
        }
    }
}

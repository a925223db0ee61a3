/*
 * Draws the capture guide text over the camera preview and keeps the capture status that is shown
 * to the user. setGuideAndRotation works out the layout from the guide rect: the cancel button,
 * the header and pager text chosen by configuration.orientation, the first instruction and the
 * spotlight ROI path. It then sends the status to the activity. updateInstruction moves the status
 * between DETECTING, HOLD_STILL and INVALID_ANGLE and reports only changes. onDraw draws the text
 * rotated with the device and invalidates itself, so the overlay redraws continuously.
 */
package card.capture;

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

public final class CardGuideOverlay extends OverlayView {
    
    public CardGuideOverlay(AbstractCardIOActivity scanActivity) throws SystemErrorException {
        super(scanActivity, null, false);
    }

    @Override
    public void setValidCapturingAngle(boolean angle) {
        super.setValidCapturingAngle(angle);

        if (gyroscopeBall != null) {
            // The gyroscope ball is green for a valid angle, otherwise opaque red (255, 76, 76).
            gyroscopeBall.setColor(angle ? Color.GREEN : Color.argb(255, 255, 76, 76));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mGuide == null) {
            return;
        }

        if (configuration.active) {
            drawBubble(canvas);
        }
        
        if (displayUI) {
            canvas.save();
            // The header is centred on the guide, a quarter of the way down the gap between the
            // preview top and the guide top.
            canvas.translate(mGuide.left + mGuide.width() / 2f,
                             mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4f);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgHeader, 0, 0, msgHeaderPaint);
            canvas.restore();

            canvas.save();
            // The pager text starts at twice the guide's left offset, on the same baseline as the
            // header.
            canvas.translate(2 * mGuide.left,
                             mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4f);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgPager, 0, 0, msgInstrPaint);
            canvas.restore();

            canvas.save();
            // The instruction block sits at the same distance up from the preview bottom as the
            // header sits down from the top.
            canvas.translate(mGuide.left + mGuide.width() / 2f,
                             mCameraPreviewRect.bottom - (mGuide.top - mCameraPreviewRect.top) / 4f);
            canvas.rotate(rotationFlip * mRotation);

            float y = 0;
            float scaledHeight = 30 * scale;
            float scaledHeight2 = 22 * scale;
            String[] slines = msgInstr.split("\n");
            // Centres the lines vertically. With two lines and a scale of 1, y = -((30 - 22) / 2 +
            // 3) = -7, so the lines are drawn at -7 and 23.
            y -= (scaledHeight * (slines.length - 1) - scaledHeight2) / 2 + 3;
            
            for (String str : slines) {
                canvas.drawText(str, 0, y, msgInstrPaint);
                y += scaledHeight;
            }
            
            canvas.restore();
        }

        // Invalidating at the end of every draw schedules the next draw, so text changes appear
        // without any other trigger.
        invalidate();
    }
    
    @Override
    public final void setGuideAndRotation(Rect guide, int rotation) {
        super.setGuideAndRotation(guide, rotation);
        
        // The cancel button is a square 40 * scale wide, centred 80 px in from the preview's right
        // and top edges.
        Point cancelRectCenter = new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80);
        int cancelRectHeight = (int) (40 * scale);
        
        cancelRect = Util.rectGivenCenter(cancelRectCenter, cancelRectHeight, cancelRectHeight);
        
        // Only orientations 700 and 1000 set the pager and header text; other values keep the
        // previous text.
        switch (configuration.orientation) {
            case 700:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_A);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;
            case 1000:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_B);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;
		}
        
        msgInstr = LocalizedManager.getString(
                cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL
                        ? StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV
                        : StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
        cardCaptureStatus.setGuideFrame(mGuide);
        cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
        
        // The spotlight ROI spans 31–60% of the guide width and 45–80% of its height; for a
        // 1000x600 guide at the origin, that is x 310–600 and y 270–480. The path is added to, not
        // reset, on each call.
        float startX = mGuide.left + mGuide.width() * 0.31f;
        float startY = mGuide.top + mGuide.height() * 0.45f;
        float endX = mGuide.left + mGuide.width() * 0.6f;
        float endY = mGuide.top + mGuide.height() * 0.8f;
        
        RectF backgroundCrop = new RectF(startX, startY, endX, endY);
        spotlightROIPath.addRoundRect(backgroundCrop, 6 * scale, 6 * scale, Path.Direction.CW);
        Log.e("spotlight", "[java][2003] x: " + (backgroundCrop.left - mGuide.left) + ", y: " + (backgroundCrop.top - mGuide.top) + ", width: " + backgroundCrop.width() + ", height: " + backgroundCrop.height());
    }
    
    @Override
    public final void updateInstruction(boolean validAngle) {
        // A completed detection sets the final message (empty for 700, a success string for 1000)
        // and returns without notifying the activity.
        if (validAngle && dInfo != null) {
            if (dInfo.complete) {
                switch (configuration.orientation) {
                    case 700:
                        msgInstr = "";
                        break;

                    case 1000:
                        msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
                        break;
				}
                
                return;
            } else if (dInfo.numVisibleEdges() >= 3) {
                if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL) {
                    return;
                } else {
                    cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);
                    String holdStillInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV);
                    msgInstr = holdStillInstr;
                }
            } else {
                if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.DETECTING) {
                    return;
                } else {
                    cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);
                    String turnGreenInstr = LocalizedManager.getString(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN);
                    msgInstr = turnGreenInstr;
                }
            }
        } else {
            // An invalid angle, or no detection info, moves the status to INVALID_ANGLE with the
            // same turn-green instruction as DETECTING.
            if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.INVALID_ANGLE) {
                return;
            } else {
                cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE);
                String turnGreenInstr = LocalizedManager.getString(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN);
                msgInstr = turnGreenInstr;
            }
        }
        
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }
}

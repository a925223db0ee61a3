/*
 * Draws the card-capture overlay: a header, a pager label and a possibly multi-line instruction
 * placed around the guide rectangle, plus a cancel hit area and a coloured tilt indicator. Texts
 * are picked from localized strings by the numeric configuration.orientation code.
 * updateInstruction moves a CardCaptureStatus between INVALID_ANGLE, DETECTING and HOLD_STILL and
 * changes the text only on a transition. setGuideAndRotation and updateInstruction both pass that
 * status to the scan activity, while onDraw renders whatever strings are current and keeps
 * scheduling redraws.
 */
package app.capture;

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

public final class CardOverlayView extends OverlayView {
    public CardOverlayView(AbstractCardIOActivity activity) throws SystemErrorException {
        super(activity, null, false);
    }

    @Override
    public final void setGuideAndRotation(Rect rectFromOpenCV, int rotation) {
        super.setGuideAndRotation(rectFromOpenCV, rotation);

        // The cancel area is a square of side 40×scale centred 80 px in from the preview's
        // top-right corner; for example, scale 2 gives an 80 px square.
        Point tl = new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80);
        int diameter = (int) (40 * scale);
        cancelRect = Util.rectGivenCenter(tl, diameter, diameter);

        // UX modes without a known pager keep the current pager and header
        switch (configuration.orientation) {
            case 100:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_A);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;
            case 200:
            case 700:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_SINGLE_CAPTURE_PAGER_A);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;
            case 300:
            case 400:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_B);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK);
                break;
            case 1000:
                msgPager = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_PAGER_B);
                msgHeader = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
                break;
            default:
                break;
        }

        // Set Instruction, keeping hold-still while the card is held.
        msgInstr = LocalizedManager.getString(
                cardCaptureStatus.getCaptureStatus() != CardCaptureStatus.CaptureStatus.HOLD_STILL
                        ? StringKey.UI_CARD_INSTR_TURN_GREEN_2018
                        : configuration.orientation == 700 || configuration.orientation == 1000
                        ? StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV
                        : StringKey.UI_CARD_INSTR_HOLD_STILL_2018);

        // The status carries the guide and preview rectangles, so the activity sees the same
        // geometry as the overlay.
        cardCaptureStatus.setGuideFrame(mGuide);
        cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }

    @Override
    public void setValidCapturingAngle(boolean enableCapture) {
        super.setValidCapturingAngle(enableCapture);
        // The indicator may be absent; when present, it turns green for a valid angle and red
        // otherwise.
        if(gyroscopeBall != null){
            if(enableCapture) gyroscopeBall.setColor(Color.GREEN);
            else gyroscopeBall.setColor(Color.argb(255, 255, 76, 76));
        }
    }

    @Override
    public final void updateInstruction(boolean validAngle) {
        // A missing dInfo is handled like an invalid angle. Each status branch returns early when
        // the status is unchanged, which skips both the string lookup and the activity update.
        if (dInfo == null || !validAngle) {
            if(cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.INVALID_ANGLE) return;
            cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE);
            switch (configuration.orientation) {
                case 100:
                case 200:
                case 300:
                case 400:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
                    break;
                case 700:
                case 1000:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN);
                    break;
                default:
                    break;
            }
        } else if (dInfo.complete) {
            final String instruction;
            switch (configuration.orientation) {
                case 100:
                case 200:
                case 700:
                case 1000:
                    instruction = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
                    break;
                case 300:
                    instruction = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS);
                    break;
                case 400:
                    instruction = "";
                    break;
                default:
                    return;
            }

            msgInstr = instruction;
            return;
        } else if (dInfo.numVisibleEdges() >= 3) {
            if(cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL) return;
            cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);

            switch (configuration.orientation) {
                case 100:
                case 200:
                case 300:
                case 400:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_2018);
                    break;
                case 700:
                case 1000:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV);
                    break;
                default:
                    break;
            }

        } else {
            if(cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.DETECTING) return;
            cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);

            switch (configuration.orientation) {
                case 100:
                case 200:
                case 300:
                case 400:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
                    break;
                case 700:
                case 1000:
                    msgInstr = LocalizedManager.getString(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN);
                    break;
                default:
                    break;
            }

        }
        mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a guide rectangle has been set, only the base drawing is done.
        if (mGuide == null) {
            return;
        }

        // draw highlights
        if (configuration.active) {
            drawBubble(canvas);
        }

        if (displayUI) {
            // draw header
            canvas.save();
            // The header sits at the guide's horizontal centre, a quarter of the way from the
            // preview top to the guide top; for example, preview top 0 and guide top 200 put it at
            // y=50. The instruction block mirrors this distance up from the preview bottom.
            canvas.translate(mGuide.left + 0.5f * mGuide.width(), mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4.f);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgHeader, 0, 0, msgHeaderPaint);
            canvas.restore();

            // draw pager
            canvas.save();
            // The pager's x position is twice the guide's left edge.
            canvas.translate(mGuide.left * 2, mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4.f);
            canvas.rotate(rotationFlip * mRotation);
            canvas.drawText(msgPager, 0, 0, msgInstrPaint);
            canvas.restore();

            // draw instructions
            canvas.save();
            canvas.translate(mGuide.left + 0.5f * mGuide.width(), mCameraPreviewRect.bottom - ((mGuide.top - mCameraPreviewRect.top) / 4.f));
            canvas.rotate(rotationFlip * mRotation);

            float lineHeight = 30 * scale;
            String[] msgInstrLines = msgInstr.split("\n");
            // Centres the lines around the anchor. Example at scale 1 with two lines: lineHeight
            // is 30, y0 = -(30-22)/2 - 3 = -7, so the lines are drawn at -7 and 23.
            float y0 = -((msgInstrLines.length - 1) * lineHeight - 22 * scale) / 2 - 3;
            float y = y0;
            for (String line : msgInstrLines) {
                canvas.drawText(line, 0, y, msgInstrPaint);
                y += lineHeight;
            }
            canvas.restore();
        }

        // keeps redrawing, so call this one last
        invalidate();
    }
}

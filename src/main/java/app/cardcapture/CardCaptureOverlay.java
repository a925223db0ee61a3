/*
 * Draws the card-capture overlay: a header, a pager label and a multi-line instruction placed
 * around the guide rectangle. It also keeps a shared capture-status object in step with the scan
 * activity. setGuideAndRotation moves the cancel hit area, picks the front or back texts from
 * configuration.orientation, stores the guide and preview rectangles in cardCaptureStatus, and
 * then notifies the activity. updateInstruction switches the status between DETECTING and
 * HOLD_STILL depending on how many edges are visible, and notifies the activity only when the
 * status actually changes. onDraw renders the current texts and calls invalidate, so drawing
 * repeats frame after frame once a guide exists.
 */
package app.cardcapture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.telletro.card.OverlayView;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus.CaptureStatus;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.SystemErrorException;

import common.ui.canvas.util.CanvasAligner;

public final class CardCaptureOverlay extends OverlayView {

	public CardCaptureOverlay(AbstractCardIOActivity scanActivity) throws SystemErrorException {
		super(scanActivity, null, false);
	}

	@Override
	public void setGuideAndRotation(Rect r, int rot) {
		super.setGuideAndRotation(r, rot);
		// Reset the cancel button's click region to the top right corner.
		Point cancelCenterPoint = new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80);
		int cancelButtonBound = (int)(40 * scale);
		cancelRect = Util.rectGivenCenter(cancelCenterPoint, cancelButtonBound, cancelButtonBound);
		// Customize the message header and body.
		switch (configuration.orientation) {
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
		}
		// The hold-still text is used only while the status is HOLD_STILL; every other status
		// shows the turn-green text.
		msgInstr = LocalizedManager.getString(cardCaptureStatus.getCaptureStatus() == CaptureStatus.HOLD_STILL
				? StringKey.UI_CARD_INSTR_HOLD_STILL_2018 : StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
		cardCaptureStatus.setGuideFrame(mGuide);
		cardCaptureStatus.setSurfaceView(mCameraPreviewRect);
		mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no guide, only the base overlay is drawn, and this early return also skips the
		// invalidate call at the end.
		if (mGuide == null) return;
		// Height of the band between the preview top and the guide top; for example, preview top 0
		// and guide top 200 give 200.
		int topTextBottom = mGuide.top - mCameraPreviewRect.top;
		if (configuration.active) {
			drawBubble(canvas);
		}

		if (displayUI) {
			canvas.save();
			float headerX = mGuide.left + mGuide.width() / 2f;
			CanvasAligner.translateToCenter(topTextBottom, 4f, mCameraPreviewRect.top, canvas, headerX);
			canvas.rotate(mRotation * rotationFlip);
			canvas.drawText(msgHeader, 0, 0, msgHeaderPaint);
			canvas.restore();

			canvas.save();
			// The pager uses the header's vertical band, but its x is twice the guide's left edge;
			// for example, a left edge of 100 gives 200.
			float pagerX = mGuide.left * 2f;
			CanvasAligner.translateToCenter(topTextBottom, 4f, mCameraPreviewRect.top, canvas, pagerX);
			canvas.rotate(mRotation * rotationFlip);
			canvas.drawText(msgPager, 0, 0, msgInstrPaint);
			canvas.restore();

			canvas.save();
			float instructionX = mGuide.left + mGuide.width() / 2f;
			// The instruction is anchored a quarter of the top band above the preview bottom; for
			// example, bottom 1000 and band 200 give 950.
			float instructionY = mCameraPreviewRect.bottom - (topTextBottom / 4f);
			canvas.translate(instructionX, instructionY);
			canvas.rotate(mRotation * rotationFlip);
			float lineSpacing = 30 * scale;
			String[] lines = msgInstr.split("\n");
			// This centres the lines around the anchor. For two lines at scale 1, the accumulated
			// height is 30 - 22 = 8 and startingY is -4 - 3 = -7, so the lines are drawn at -7 and
			// 23.
			float accumulatedHeight = lineSpacing * (lines.length - 1) - 22 * scale;
			float startingY = -(accumulatedHeight / 2f) - 3;
			for (String msg : lines) {
				canvas.drawText(msg, 0, startingY, msgInstrPaint);
				startingY += lineSpacing;
			}
			canvas.restore();
		}

		// This schedules the next draw, which keeps the overlay redrawing continuously.
		invalidate();
	}

	@Override
	public void setValidCapturingAngle(boolean isValid) {
		super.setValidCapturingAngle(isValid);
		// The ball turns green when the angle is valid and opaque red (255, 76, 76) when it is
		// not.
		if (gyroscopeBall != null)
			gyroscopeBall.setColor(isValid ? Color.GREEN : Color.argb(0xFF, 0xFF, 0x4C, 0x4C));
	}

	@Override
	public void updateInstruction(boolean willStillFindCard) {
		String msg = null;
		if (dInfo != null) {
			if (!dInfo.complete) {
				// Fewer than 3 visible edges means DETECTING, and 3 or more means HOLD_STILL.
				// Returning early when the status is already set means msgInstr and the activity
				// are updated only on a change.
				if (dInfo.numVisibleEdges() < 3) {
					if (cardCaptureStatus.getCaptureStatus() == CaptureStatus.DETECTING)  return;
					cardCaptureStatus.setCaptureStatus(CaptureStatus.DETECTING);
					msg = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_2018);
				}
				else {
					if (cardCaptureStatus.getCaptureStatus() == CaptureStatus.HOLD_STILL) return;
					cardCaptureStatus.setCaptureStatus(CaptureStatus.HOLD_STILL);
					msg = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL_2018);
				}
				msgInstr = msg;
				mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
				// This returns before the shared assignment below, since msgInstr has already been
				// set for this branch.
				return;
			}
			else {
				// A completed detection shows success text for 100 and 300 and a blank instruction
				// for 200 and 400. Any other orientation leaves the instruction as it is.
				switch (configuration.orientation) {
					case 100:
						msg = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
						break;
					case 200:
					case 400:
						msg = "";
						break;
					case 300:
						msg = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS);
						break;
					default:
						return;
				}
			}
		} else {
			// Without detection info, the current text is kept while a card is still expected;
			// otherwise the older turn-green prompt is shown.
			if (willStillFindCard) return;
			msg = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN);
		}
		msgInstr = msg;
	}
}

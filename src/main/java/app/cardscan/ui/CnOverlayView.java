/*
 * Draws the scan overlay for one card side. setGuideAndRotation lays out the cancel button and
 * chooses header, pager and instruction text from configuration.orientation. onDraw paints these
 * texts around the guide rectangle. updateInstruction switches the instruction between detecting,
 * hold-still and success. Layout always pushes cardCaptureStatus to the activity through
 * updateCaptureStatus; instruction changes push it only on a status transition.
 */
package app.cardscan.ui;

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

public final class CnOverlayView extends OverlayView {

	public CnOverlayView(AbstractCardIOActivity scanActivity) throws SystemErrorException {
		super(scanActivity, null, false);
	}

	/*
	 * Overridden function(s)
	 */
	@Override
	public final void setGuideAndRotation(Rect cameraFrameRect, int rotation) {
		super.setGuideAndRotation(cameraFrameRect, rotation);

		// Set rect for cancel button
		Point cancelOrigin = new Point(mCameraPreviewRect.right - 80, mCameraPreviewRect.top + 80);
		int side = (int) (scale * 40.0F);
		cancelRect = Util.rectGivenCenter(cancelOrigin, side, side);

		// 200 is the front side, 400 the back side
		switch (configuration.orientation) {
			case 200:
				msgPager = LocalizedManager.getString(StringKey.UI_CARD_CNID_PAGER_A);
				msgHeader = LocalizedManager.getString(StringKey.UI_CARD_CNID_HEADER_FRONT);
				break;
			case 400:
				msgPager = LocalizedManager.getString(StringKey.UI_CARD_CNID_PAGER_B);
				msgHeader = LocalizedManager.getString(StringKey.UI_CARD_CNID_HEADER_BACK);
				break;
		}
		
		// Instruction is reset each time the guide is recomputed, matching the current capture status.
		msgInstr = LocalizedManager.getString(
				cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL
						? StringKey.UI_CARD_CNID_INSTR_HOLD_STILL
						: StringKey.UI_CARD_CNID_INSTR_TURN_GREEN);
		
		cardCaptureStatus.setGuideFrame(this.mGuide);
		cardCaptureStatus.setSurfaceView(this.mCameraPreviewRect);
		
		mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until setGuideAndRotation supplies a guide, only the base overlay is drawn.
		if (mGuide == null) {
			return;
		}
		
		if (configuration.active) {
			drawBubble(canvas);
		}
		
		if (displayUI) {
			canvas.save();
			// The header is centred on the guide, a quarter of the way down from preview top to
			// guide top; preview top 0 and guide top 200 put it at y 50.
			canvas.translate(mGuide.left + (mGuide.width() / 2F),
					mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4F);
			canvas.rotate(mRotation * rotationFlip);
			canvas.drawText(msgHeader, 0, 0, msgHeaderPaint);
			canvas.restore();
	
			canvas.save();
			canvas.translate(2 * mGuide.left,
					mCameraPreviewRect.top + (mGuide.top - mCameraPreviewRect.top) / 4F);
			canvas.rotate(mRotation * rotationFlip);
			canvas.drawText(msgPager, 0, 0, msgInstrPaint);
			canvas.restore();
	
			canvas.save();
			canvas.translate(mGuide.left + (mGuide.width() / 2F),
					mCameraPreviewRect.bottom - (mGuide.top - mCameraPreviewRect.top) / 4F);
			canvas.rotate(mRotation * rotationFlip);
			float padding = 30 * scale;
			String[] lines = msgInstr.split("\n");
			int count = lines.length;
			// Centres the instruction lines on the anchor: at scale 1, one line is drawn at y 8,
			// and two lines at -7 and 23.
			float yOffset = -(((count - 1) * padding - 22 * scale) / 2F) - 3;
			for (String line : lines) {
				canvas.drawText(line, 0, yOffset, msgInstrPaint);
				yOffset += padding;
			}
			canvas.restore();
		}
		
		// Requesting another draw from onDraw keeps the overlay redrawing continuously.
		invalidate();
	}

	@Override
	public void setValidCapturingAngle(boolean valid) {
		super.setValidCapturingAngle(valid);
		if (gyroscopeBall != null) {
			// Invalid angles use red argb(255, 255, 76, 76); nothing is coloured until
			// gyroscopeBall exists.
			gyroscopeBall.setColor(valid ? Color.GREEN : Color.argb(255, 255, 76, 76));
		}
	}

	@Override
	public final void updateInstruction(boolean keepMessage) {
		
		// Without detection info, keepMessage leaves the current text; otherwise the text resets
		// to the turn-green prompt.
		if (dInfo != null) {
			if (!dInfo.complete) {
				String message = "";
				
				// Two or fewer visible edges mean DETECTING, more mean HOLD_STILL. The early
				// returns make updateCaptureStatus fire only on a change, such as three edges
				// arriving while DETECTING.
				if (dInfo.numVisibleEdges() <= 2) {
					if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.DETECTING) {
						return;
					}
					message = LocalizedManager.getString(StringKey.UI_CARD_CNID_INSTR_TURN_GREEN);
					cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.DETECTING);
				}
				else {
					if (cardCaptureStatus.getCaptureStatus() == CardCaptureStatus.CaptureStatus.HOLD_STILL) {
						return;
					}
					message = LocalizedManager.getString(StringKey.UI_CARD_CNID_INSTR_HOLD_STILL);
					cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.HOLD_STILL);
				}
				
				msgInstr = message;
				mScanActivityRef.get().updateCaptureStatus(cardCaptureStatus);
				return;
			}
			else {
				// A complete frame shows the success message for its side without changing the
				// capture status.
				switch (configuration.orientation) {
					case 200:
						msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CNID_CAPTURE_FRONT_SUCCESS);
						break;
					case 400:
						msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CNID_CAPTURE_BACK_SUCCESS);
						break;
				}
			}
		}
		else if (keepMessage){
			return;
		}
		else {
			msgInstr = LocalizedManager.getString(StringKey.UI_CARD_CNID_INSTR_TURN_GREEN);
		}
	}
}

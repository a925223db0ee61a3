/*
 * Counts down the given timeout and then finishes the attached activity with a timeout result and
 * no data; the 500 ms ticks do nothing.
 */
package app.cardcapture;

import android.os.CountDownTimer;

import com.telletro.card.scan.cardEep.EepCardIOActivity;
import com.telletro.card.utils.CardIOConstants;

public final class CaptureTimeoutTimer extends CountDownTimer {

	// The EepCardIOActivity that the timer is attached to.
	public final EepCardIOActivity activity;

	public CaptureTimeoutTimer(EepCardIOActivity activity, long timeout) {
		super(timeout, 500);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
	}

	@Override
	public void onTick(long millis) {
	}
}

/*
 * Counts down the scan timeout once started, ticking every 500 ms with no work per tick; on finish
 * it reports RESULT_TIMEOUT with no data through setResultAndFinish.
 */
package app.cardscan.ui;

import android.os.CountDownTimer;

import com.telletro.card.scan.cnGen2.CnCardIOActivity;
import com.telletro.card.utils.CardIOConstants;

public final class ScanTimeoutTimer extends CountDownTimer {
	
	public final CnCardIOActivity activity;

	public ScanTimeoutTimer(CnCardIOActivity activity, long timeoutInMilli) {
		super(timeoutInMilli, 500);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
	}
}

/*
 * Counts down the given duration in half-second ticks that do nothing and, on expiry, finishes the
 * scan activity with the timeout result and no data.
 */
package app.capture;

import com.telletro.card.scan.AbstractCardIOActivity;

import android.os.CountDownTimer;
import com.telletro.card.utils.CardIOConstants;

public final class ScanTimeoutTimer extends CountDownTimer {
    public final AbstractCardIOActivity activity;

    public ScanTimeoutTimer(AbstractCardIOActivity activity, long duration) {
        super(duration, 500);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
    }
}

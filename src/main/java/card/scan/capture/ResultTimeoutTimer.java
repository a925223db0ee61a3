/*
 * Counts down a result timeout for the activity. When time runs out, it ends the activity with
 * RESULT_TIMEOUT and no data; the 500 ms ticks do nothing.
 */
package card.scan.capture;

import android.os.CountDownTimer;

import com.telletro.card.scan.card2018.Card2018CardIOActivity;
import com.telletro.card.utils.CardIOConstants;

public final class ResultTimeoutTimer extends CountDownTimer {
    public final Card2018CardIOActivity activity;

    public ResultTimeoutTimer(Card2018CardIOActivity activity, long millis) {
        super(millis, 500L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millis) {
    }

    @Override
    public final void onFinish() {
        this.activity.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
    }
}

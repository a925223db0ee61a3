package app.card.scan;

import android.os.CountDownTimer;

import com.telletro.card.scan.macauID2013.MacauID2013CardIOActivity;
import com.telletro.card.utils.CardIOConstants;

public final class ScanTimeoutTimer extends CountDownTimer {

  public final MacauID2013CardIOActivity activity;

  /**
   * Timer that finishes the scan when time run out.
   * 
   * @param activity
   *          current activity
   * @param timeoutInMillis
   *          number of millisecond before timer timeout
   */
  public ScanTimeoutTimer(MacauID2013CardIOActivity activity,
      long timeoutInMillis) {
    // Ticks every 500 ms, but onTick is empty; only expiry has any effect.
    super(timeoutInMillis, 500L);
    this.activity = activity;
  }

  @Override
  public final void onFinish() {
    // On expiry the scan ends with result code 2 and no data.
    this.activity.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
  }

  @Override
  public final void onTick(long millisUntilFinished) {

  }
}

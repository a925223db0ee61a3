/*
 * A countdown timer whose tick and finish callbacks do nothing; resetAlertTimer cancels this timer
 * and returns a new, unstarted one built from the stored duration and interval.
 */
package com.telletro.card.scan;

import android.os.CountDownTimer;

public class AlertTimer extends CountDownTimer {

    public long duration;
    public long interval;

    public AlertTimer(long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.duration = millisInFuture;
        this.interval = countDownInterval;
    }


    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {

    }

    public AlertTimer resetAlertTimer()
    {
        cancel();
        return new AlertTimer(duration, interval);
    }
}

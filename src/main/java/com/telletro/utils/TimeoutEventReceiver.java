/*
 * Broadcast receiver that calls the supplied TimerCallback's onFinishActivity on any broadcast,
 * without checking the intent action.
 */
package com.telletro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telletro.card.scan.TimerCallback;

public class TimeoutEventReceiver extends BroadcastReceiver {

    public static final String ACTION = "TIMEOUTACTION";
    public TimerCallback timerCallback;
    /**
     * An instance created this way has no callback, so received broadcasts are ignored.
     */
    public TimeoutEventReceiver() {
    }

    public TimeoutEventReceiver(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
            if(timerCallback!=null){
                timerCallback.onFinishActivity();
            }
    }
}

/*
 * Single-method callback asking the implementer to finish its activity.
 */
package com.telletro.card.scan;

public interface TimerCallback {
    public void onFinishActivity();
}

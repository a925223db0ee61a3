/*
 * Starts a FlingTask on each vertical fling of the wheel and cancels any scroll or fling already
 * scheduled, so only one task drives scrollOffset.
 */
package app.ui.observer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.belnorex.ui.core.wheel.base.WheelView;

import java.util.concurrent.TimeUnit;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public GestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.cancelFuture();
        // Runs at once and then every 5 ms on the wheel's executor; the handle is stored so
        // cancelFuture can stop it.
        wheelView.scheduledTask = wheelView.executor.scheduleWithFixedDelay(new FlingTask(wheelView, velocityY), 0, 5, TimeUnit.MILLISECONDS);
        return true;
    }
}

/*
 * Reports the wheel's current item to its selection listener; WheelHandler posts it only when that
 * listener is non-null.
 */
package app.ui.observer;

import cn.belnorex.ui.core.wheel.base.WheelView;

public final class SelectItemRunnable implements Runnable {
    public final WheelView wheelView;

    public SelectItemRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }
}

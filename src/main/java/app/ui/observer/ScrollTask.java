/*
 * Eases the wheel's scrollOffset over a given distance, moving a tenth of what remains on each run
 * and at least one pixel. When one pixel or less remains, or a non-cyclic wheel would reach its
 * first or last item, it cancels itself and posts 3000 so the selection is reported. Other runs
 * post a redraw.
 */
package app.ui.observer;

import cn.belnorex.ui.core.wheel.base.WheelView;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    public final WheelView wheelView;
    public int initialDistance;
    public int remainingDistance;
    public int step;

    public ScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.initialDistance = distance;
        remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            // E.g. 100 remaining gives steps 10, 9, 8 and so on; once the truncated tenth is 0 the
            // step is forced to ±1.
            step = (int) (remainingDistance * 0.1f);
            if (step == 0) {
                if (remainingDistance < 0) {
                    step = -1;
                } else {
                    step = 1;
                }
            }

            wheelView.scrollOffset += step;
            if (!wheelView.isCyclic) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.currentItem) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.currentItem) * itemHeight;
                if (wheelView.scrollOffset <= top || wheelView.scrollOffset >= bottom) {
                    // The step is undone so the offset stays inside the bounds.
                    wheelView.scrollOffset -= step;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }

            wheelView.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}

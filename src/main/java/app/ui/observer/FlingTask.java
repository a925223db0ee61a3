/*
 * Animates a wheel fling one step per run by shifting the wheel's scrollOffset and decaying
 * velocity. GestureListener schedules it every 5 ms. Each moving run posts a redraw (1000), and
 * the final run cancels the schedule and posts 2000.
 */
package app.ui.observer;

import cn.belnorex.ui.core.wheel.base.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    public final WheelView wheelView;
    public final float initialVelocity;
    public float velocity;

    public FlingTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // Integer.MAX_VALUE marks that the first run has not yet set the working velocity.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            // The starting speed is clamped to a magnitude of 2000.
            if (Math.abs(initialVelocity) > 2000) {
                if (initialVelocity > 0) {
                    velocity = 2000;
                } else {
                    velocity = -2000;
                }
            } else {
                velocity = initialVelocity;
            }
        }

        if (Math.abs(velocity) >= 0 && Math.abs(velocity) <= 20) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Pixels moved this run: velocity 2000 gives 20. With 20 removed from the speed each run,
        // a clamped fling moves for 99 runs, from 2000 down to 40.
        int distance = (int) ((velocity * 10f) / 1000);

        wheelView.scrollOffset -= distance;
        if (!wheelView.isCyclic) {
            float itemHeight = wheelView.itemHeight;
            float top = (-wheelView.currentItem) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.currentItem) * itemHeight;
            // Within 0.3 item heights of the first or last item, the limit becomes the offset from
            // before this step. If the step crosses it, the offset is pinned there and velocity
            // set to ±40, which the decay below drops to 20 so the next run stops.
            if (wheelView.scrollOffset - itemHeight * 0.3 < top) {
                top = wheelView.scrollOffset + distance;
            } else if (wheelView.scrollOffset + itemHeight * 0.3 > bottom) {
                bottom = wheelView.scrollOffset + distance;
            }

            if (wheelView.scrollOffset <= top) {
                velocity = 40f;
                wheelView.scrollOffset = (int) top;
            } else if (wheelView.scrollOffset >= bottom) {
                wheelView.scrollOffset = (int) bottom;
                velocity = -40f;
            }
        }
        if (velocity < 0) {
            velocity += 20f;
        } else {
            velocity -= 20f;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}

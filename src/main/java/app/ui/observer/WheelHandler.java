/*
 * Applies wheel animation messages on the handler's thread: 1000 redraws, 2000 sets the scroll
 * state to FLING and 3000 reports the selection.
 */
package app.ui.observer;

import android.os.Handler;
import android.os.Message;

import cn.belnorex.ui.core.wheel.base.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // 重绘
                wheelView.invalidate();
                break;

            case 2000: // 惯性滑动减速完毕
                wheelView.setScrollState(WheelView.ScrollState.FLING);
                break;

            case 3000: // 滚动结束，通知选中项
                if (wheelView.onItemSelectedListener != null) {
                    // The listener runs 200 ms later and receives whatever item is current at that
                    // time.
                    wheelView.postDelayed(new SelectItemRunnable(wheelView), 200L);
                }
                break;
        }
    }
}

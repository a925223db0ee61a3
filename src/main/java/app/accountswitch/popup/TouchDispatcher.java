package app.accountswitch.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to the account-switch popup and always consumes them.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    private final AccountSwitchPopup host;

    public TouchDispatcher(AccountSwitchPopup host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.handleTouch(v, event);
        // Returning true consumes every touch, so the view's own onTouchEvent never runs.
        return true;
    }
}

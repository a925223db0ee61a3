/*
 * Passes each touch to ChoosePopupWindow.handleTouch with the held popup, then returns true so the
 * event counts as consumed and the view's own touch handling is skipped.
 */
package app.divider;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {

    private final ChoosePopupWindow target;

    public ViewTouchListener(ChoosePopupWindow popupWindow) {
        target = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChoosePopupWindow.handleTouch(target, view, motionEvent);

        return true;
    }
}

/*
 * Forwards every touch to JockeyMenuPopup.handleOutsideTouch for the held popup and returns true,
 * consuming the event.
 */
package app.divider;

import android.view.MotionEvent;
import android.view.View;

public final class ToolbarTouchListener implements View.OnTouchListener {

	private final JockeyMenuPopup target;

	public ToolbarTouchListener(JockeyMenuPopup menuPopup) {
		target = menuPopup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		JockeyMenuPopup.handleOutsideTouch(target, view, motionEvent);
		return true;
	}
}

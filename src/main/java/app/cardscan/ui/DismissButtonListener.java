/*
 * Click handler that makes the button unclickable first, so repeat taps do nothing, then dismisses
 * the dialog it was built with.
 */
package app.cardscan.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

public final class DismissButtonListener implements View.OnClickListener {

	public final Button button;
	public final Dialog dialog;

	public DismissButtonListener(Button button, Dialog dialog) {
		this.dialog = dialog;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		button.setClickable(false);
		dialog.dismiss();
	}
}

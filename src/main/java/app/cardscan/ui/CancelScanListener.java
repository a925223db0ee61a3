/*
 * Cancel-button click handler: it makes the button unclickable so further taps are ignored,
 * reports RESULT_CANCELED with no data through the activity's setResultAndFinish, then dismisses
 * the dialog.
 */
package app.cardscan.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.card.scan.cnGen2.CnActivity;
import com.telletro.card.utils.CardIOConstants;

public final class CancelScanListener implements View.OnClickListener {

	public final Button button;
	public final Dialog dialog;
	public final CnActivity activity;

	public CancelScanListener(CnActivity activity, Button button, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		button.setClickable(false);
		activity.setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
		dialog.dismiss();
	}
}

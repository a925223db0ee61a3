/*
 * On dialog cancel, calls the activity's onResume directly, then dismisses the dialog given to the
 * constructor rather than the callback's argument.
 */
package app.cardscan.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telletro.card.scan.cnGen2.CnActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

	public final Dialog dialog;
	public final CnActivity activity;

	public DialogCancelListener(CnActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onResume();
		this.dialog.dismiss();
	}
}

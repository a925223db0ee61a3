/*
 * Dialog-button handler that retakes the card, logs the invalid-card page end time and dismisses
 * the dialog passed in, whichever button was pressed.
 */
package app.cardscan.ui;

import android.content.DialogInterface;

import com.telletro.card.scan.cnGen2.CnActivity;

public final class RetakeDialogListener implements DialogInterface.OnClickListener {

	public final CnActivity activity;

	public RetakeDialogListener(CnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.retakeCard();
		activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);
		dialog.dismiss();
	}
}

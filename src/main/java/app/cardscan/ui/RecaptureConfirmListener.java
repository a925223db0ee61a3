/*
 * When recapture is confirmed, dismisses the dialog, has the activity's auditLogManager record the
 * end time of the invalid-card page, then asks the activity to retake the card.
 */
package app.cardscan.ui;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.scan.cnGen2.CnActivity;

public final class RecaptureConfirmListener implements InvalidCardAction.OnInvalidCardActionListener {

	public final Dialog dialog;
	public final CnActivity activity;

	public RecaptureConfirmListener(CnActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onRecaptureConfirm() {
		dialog.dismiss();
		activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);
		activity.retakeCard();
	}
}

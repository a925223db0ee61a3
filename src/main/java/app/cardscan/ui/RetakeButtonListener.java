/*
 * Retake-button handler: it calls retakeCard, logs the invalid-card page end time and dismisses
 * the dialog last, an order unlike RecaptureConfirmListener's.
 */
package app.cardscan.ui;

import android.app.Dialog;
import android.view.View;

import com.telletro.card.scan.cnGen2.CnActivity;

public final class RetakeButtonListener implements View.OnClickListener {

	public final Dialog dialog;
	public final CnActivity activity;

	public RetakeButtonListener(CnActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.retakeCard();
		activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);
		dialog.dismiss();
	}
}

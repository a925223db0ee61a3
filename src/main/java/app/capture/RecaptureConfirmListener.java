/*
 * Reacts to recapture confirmation through the InvalidCardAction handed to host callbacks. Unlike
 * the two click listeners, it dismisses its dialog first, then logs the invalid-page end time,
 * then calls retakeCard.
 */
package app.capture;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;

public final class RecaptureConfirmListener implements InvalidCardAction.OnInvalidCardActionListener
{
    public final Dialog dialog;
	public final CardScanActivity activity;

    public RecaptureConfirmListener(CardScanActivity activity, Dialog dialog)
    {
	    this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRecaptureConfirm()
    {
        dialog.dismiss();
        activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);
        activity.retakeCard();
    }
}

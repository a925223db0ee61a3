/*
 * Handles the recapture button on the custom invalid-card layout: it retakes the card, logs the
 * invalid-page end time, then dismisses the dialog it was constructed with.
 */
package app.capture;

import android.app.Dialog;
import android.view.View;

public final class RecaptureClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final CardScanActivity activity;

    public RecaptureClickListener(CardScanActivity activity, Dialog dialog)
    {
	    this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.retakeCard();
        activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);
        dialog.dismiss();
    }
}

/*
 * Handles the single button of the default invalid-card alert: it restarts capture with
 * retakeCard, logs the end of the invalid-card page, then dismisses the alert.
 */
package app.capture;

import android.content.DialogInterface;

public final class InvalidPageOkListener implements DialogInterface.OnClickListener
{
    public final CardScanActivity activity;

    public InvalidPageOkListener(CardScanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        activity.retakeCard();
        activity.auditLogManager.logEndTimeOfInvalidCardPage(activity);

        dialog.dismiss();
    }
}

/*
 * When the dialog button is pressed, restarts the first-card scan, ends the invalid-card page's
 * audit timing and dismisses the dialog.
 */
package capture;

import android.content.DialogInterface;

import com.telletro.card.scan.card2003FV.Card2003FvActivity;

/** The "recapture" button of Card2003FvActivity's default invalid-card dialog: scans the card again. */
public final class DefaultInvalidDialogListener implements DialogInterface.OnClickListener {
    public final Card2003FvActivity activity;

    public DefaultInvalidDialogListener(Card2003FvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The scan restarts before the dialog is dismissed; InvalidCardActionListener dismisses
        // first.
        this.activity.scanFirstCard();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        dialog.dismiss();
    }
}

/*
 * A dialog click restarts the first-card scan, records through the activity's audit log manager
 * when the invalid-card page ended, and then dismisses the dialog.
 */
package overlay;

import android.content.DialogInterface;

import com.telletro.card.scan.card2003.Card2003Activity;

/** The "recapture" button of Card2003Activity's default invalid-card dialog: scans the card again. */
public final class InvalidCardConfirmListener implements DialogInterface.OnClickListener {
    public final Card2003Activity activity;

    public InvalidCardConfirmListener(Card2003Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.scanFirstCard();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        dialog.dismiss();
    }
}

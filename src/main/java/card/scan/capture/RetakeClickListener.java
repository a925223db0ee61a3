/*
 * Dialog button listener that retakes the card, then logs the end of the invalid-card page and
 * dismisses the dialog. The index of the button that was clicked is ignored.
 */
package card.scan.capture;

import android.content.DialogInterface;

import com.telletro.card.scan.card2018.Card2018Activity;

public final class RetakeClickListener implements DialogInterface.OnClickListener {
    public final Card2018Activity activity;

    public RetakeClickListener(Card2018Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.retakeCard();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        dialog.dismiss();
    }

}

/*
 * Handles recapture confirmation from the invalid-card page. It dismisses the dialog first, logs
 * the end time of that page through the activity's audit log manager, then asks the activity to
 * retake the card.
 */
package card.scan.capture;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.scan.card2018.Card2018Activity;

public final class RecaptureConfirmListener implements InvalidCardAction.OnInvalidCardActionListener {
    public final Card2018Activity activity;
    public final Dialog dialog;

    public RecaptureConfirmListener(Card2018Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onRecaptureConfirm() {
        this.dialog.dismiss();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        this.activity.retakeCard();
    }

}

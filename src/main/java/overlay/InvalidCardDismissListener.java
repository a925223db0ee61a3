package overlay;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.scan.card2003.Card2003Activity;

/** The host's "recapture" answer on the invalid-card page of Card2003Activity: closes the page and scans the card again. */
public final class InvalidCardDismissListener implements InvalidCardAction.OnInvalidCardActionListener {
    public final Card2003Activity activity;
    public final Dialog dialog;

    public InvalidCardDismissListener(Card2003Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onRecaptureConfirm() {
        this.dialog.dismiss();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        this.activity.scanFirstCard();
    }
}

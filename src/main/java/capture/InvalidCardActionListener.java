package capture;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.scan.card2003FV.Card2003FvActivity;

/** The host's "recapture" answer on the invalid-card page of Card2003FvActivity: closes the page and scans the card again. */
public final class InvalidCardActionListener implements InvalidCardAction.OnInvalidCardActionListener {
    public final Card2003FvActivity activity;
    public final Dialog dialog;

    public InvalidCardActionListener(Card2003FvActivity activity, Dialog dialog) {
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

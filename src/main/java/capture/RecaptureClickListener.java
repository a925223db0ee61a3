package capture;

import android.app.Dialog;
import android.view.View;

import com.telletro.card.scan.card2003FV.Card2003FvActivity;

/** The "recapture" button of Card2003FvActivity's invalid-card page: closes the page and scans the card again. */
public final class RecaptureClickListener implements View.OnClickListener {
    public final Card2003FvActivity activity;
    public final Dialog dialog;

    public RecaptureClickListener(Card2003FvActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.scanFirstCard();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        this.dialog.dismiss();
    }
}

package overlay;

import android.app.Dialog;
import android.view.View;

import com.telletro.card.scan.card2003.Card2003Activity;

/** The "recapture" button of Card2003Activity's invalid-card page: closes the page and scans the card again. */
public final class RecaptureClickListener implements View.OnClickListener {
    public final Card2003Activity activity;
    public final Dialog dialog;

    public RecaptureClickListener(Card2003Activity activity, Dialog dialog) {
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

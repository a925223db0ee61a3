/*
 * View click listener for a retake control inside a dialog. It restarts capture on the activity,
 * logs the end time of the invalid-card page, then dismisses the dialog it was built with.
 */
package card.scan.capture;

import android.app.Dialog;
import android.view.View;

import com.telletro.card.scan.card2018.Card2018Activity;

public final class RetakeDialogClickListener implements View.OnClickListener {
    public final Card2018Activity activity;
    public final Dialog dialog;


    public RetakeDialogClickListener(Card2018Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.retakeCard();
        this.activity.auditLogManager.logEndTimeOfInvalidCardPage(this.activity);
        this.dialog.dismiss();
    }

}

package kit.page.scan.cancel.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telletro.card.scan.card2003.Card2003CardIOActivity;

/** The cancel page of the HKID 2003 capture screen closed with Back: scanning goes on. */
public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final Card2003CardIOActivity activity;
    public final Dialog dialog;

    public CancelDismissListener(Card2003CardIOActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.onResume();
        dialog.dismiss();
    }
}

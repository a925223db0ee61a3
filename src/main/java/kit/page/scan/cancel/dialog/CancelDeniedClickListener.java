package kit.page.scan.cancel.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.card.scan.card2003.Card2003CardIOActivity;

/** "No" on the HKID 2003 capture screen's cancel page: closes the page and scanning goes on. */
public final class CancelDeniedClickListener implements View.OnClickListener {
    public final Card2003CardIOActivity activity;
    public final Button button;
    public final Dialog dialog;

    public CancelDeniedClickListener(Card2003CardIOActivity activity, Button button, Dialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        button.setClickable(false);
        dialog.dismiss();
        activity.onResume();
    }
}

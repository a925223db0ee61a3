/*
 * Handles the confirm button on the cancel page built in onCancel. It reports onCancelConfirm to
 * the library's cancel listener, then closes the dialog.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.callback.CancelAction;

public final class CancelConfirmListener implements View.OnClickListener {
    public final Button button;
    public final CancelAction action;
    public final Dialog dialog;

    public CancelConfirmListener(Button button, CancelAction action, Dialog dialog) {
        this.button = button;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The button is made unclickable first, so a quick second tap cannot report the cancel
        // twice.
        button.setClickable(false);
        action.getOnCancelListener().onCancelConfirm();
        dialog.dismiss();
    }
}

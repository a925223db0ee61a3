/*
 * Click handler for the cancel dialog's confirm button. It first makes the button unclickable so a
 * repeat tap does nothing, then reports onCancelConfirm to the cancel action's listener and
 * dismisses the dialog.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.callback.CancelAction;

public final class CancelConfirmListener implements View.OnClickListener {
    public final CancelAction action;
    public final Button button;
    public final Dialog dialog;


    public CancelConfirmListener(final Button button, final CancelAction action, final Dialog dialog) {
        this.action = action;
        this.button = button;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View view) {
        button.setClickable(false);
        action.getOnCancelListener().onCancelConfirm();
        dialog.dismiss();
    }
}

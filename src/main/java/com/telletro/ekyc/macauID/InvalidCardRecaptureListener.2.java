/*
 * Click handler for the recapture button on the custom invalid-card page. It keeps the dialog
 * because a View click carries no dialog reference, reports onRecaptureConfirm, then dismisses it.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardRecaptureListener implements View.OnClickListener {
    public final Dialog dialog;
    public final InvalidCardAction action;

    public InvalidCardRecaptureListener(final InvalidCardAction action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View view) {
        action.getOnInvalidCardActionListener().onRecaptureConfirm();
        dialog.dismiss();
    }
}

/*
 * Recapture button of the passport invalid-card page from onCustomInvalidPage. It asks the library
 * to recapture through onRecaptureConfirm, then closes the dialog, just as
 * CnidInvalidRecaptureListener does.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.InvalidCardAction;

public final class PassportInvalidRecaptureListener implements View.OnClickListener {
    public final InvalidCardAction action;
    public final Dialog dialog;

    public PassportInvalidRecaptureListener(InvalidCardAction action, Dialog dialog){
        this.action = action;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        action.getOnInvalidCardActionListener().onRecaptureConfirm();
        dialog.dismiss();
    }
}

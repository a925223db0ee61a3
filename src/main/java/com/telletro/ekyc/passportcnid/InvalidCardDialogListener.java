/*
 * Ok button of the built-in invalid-card alert. It asks the library to recapture through
 * onRecaptureConfirm, then dismisses the alert, which is the only way out because the alert cannot
 * be cancelled.
 */
package com.telletro.ekyc.passportcnid;

import android.content.DialogInterface;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardDialogListener implements DialogInterface.OnClickListener {
    public final InvalidCardAction action;

    public InvalidCardDialogListener(InvalidCardAction action){
        this.action = action;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.getOnInvalidCardActionListener().onRecaptureConfirm();
        dialog.dismiss();
    }
}

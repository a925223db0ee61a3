/*
 * Handles the positive button of the default invalid-card dialog. It reports that a recapture was
 * accepted, then dismisses the dialog, which unlike cancel does not fire a cancel listener.
 */
package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardOkListener implements DialogInterface.OnClickListener {

    public final InvalidCardAction action;

    public InvalidCardOkListener(InvalidCardAction action){
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.getOnInvalidCardActionListener().onRecaptureConfirm();
        dialog.dismiss();
    }
}

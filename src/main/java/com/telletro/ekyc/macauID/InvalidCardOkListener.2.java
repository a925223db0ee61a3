/*
 * Positive-button handler for the non-cancelable default invalid-card alert. It reports
 * onRecaptureConfirm to the action's listener, then dismisses the alert through the given
 * interface.
 */
package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardOkListener implements DialogInterface.OnClickListener {
    public final InvalidCardAction action;

    public InvalidCardOkListener(final InvalidCardAction action) {
        this.action = action;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        action.getOnInvalidCardActionListener().onRecaptureConfirm();
        dialogInterface.dismiss();
    }
}

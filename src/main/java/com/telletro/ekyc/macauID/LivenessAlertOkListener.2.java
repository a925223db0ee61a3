/*
 * Positive-button handler for the non-cancelable default liveness blink alert. It reports
 * onProceedConfirm, then dismisses the alert through the interface it is given.
 */
package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertOkListener implements DialogInterface.OnClickListener {
    public final LivenessAlertAction action;


    public LivenessAlertOkListener(LivenessAlertAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        action.getOnAlertListener().onProceedConfirm();
        dialogInterface.dismiss();
    }
}

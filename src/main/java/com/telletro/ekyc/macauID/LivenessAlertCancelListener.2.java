/*
 * Cancel handler for the custom liveness alert. Cancelling still reports onProceedConfirm, the
 * same as the confirm button, then dismisses the stored dialog, so the flow continues either way.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertCancelListener implements DialogInterface.OnCancelListener {
    public final Dialog dialog;
    public final LivenessAlertAction action;


    public LivenessAlertCancelListener(final LivenessAlertAction action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }


    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        action.getOnAlertListener().onProceedConfirm();
        dialog.dismiss();
    }
}

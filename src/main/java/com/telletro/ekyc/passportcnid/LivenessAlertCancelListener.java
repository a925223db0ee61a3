/*
 * Runs when the custom liveness alert is backed out of. It still calls onProceedConfirm, so
 * cancelling has the same effect as pressing the button.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertCancelListener implements DialogInterface.OnCancelListener {
    public final LivenessAlertAction action;
    public final Dialog dialog;

    public LivenessAlertCancelListener(LivenessAlertAction action, Dialog dialog){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        action.getOnAlertListener().onProceedConfirm();
        // Dismisses the stored dialog, which onLivenessCustomAlert set to the same dialog this
        // listener is attached to.
        this.dialog.dismiss();
    }
}

/*
 * Ok button of the built-in liveness alert from onLivenessDefaultAlert. It calls onProceedConfirm,
 * then dismisses the alert, its only exit because it cannot be cancelled.
 */
package com.telletro.ekyc.passportcnid;

import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertDialogListener implements DialogInterface.OnClickListener {
    public final LivenessAlertAction action;

    public LivenessAlertDialogListener(LivenessAlertAction action){
        this.action = action;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.getOnAlertListener().onProceedConfirm();
        dialog.dismiss();
    }
}

package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

/**
 * Handles the positive button of the default liveness alert. It reports proceed through the alert
 * action's listener, then dismisses the dialog passed to the click.
 */
public final class LivenessAlertOkListener implements DialogInterface.OnClickListener {

    public final LivenessAlertAction action;

    public LivenessAlertOkListener(LivenessAlertAction action){
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.getOnAlertListener().onProceedConfirm();
        dialog.dismiss();
    }
}

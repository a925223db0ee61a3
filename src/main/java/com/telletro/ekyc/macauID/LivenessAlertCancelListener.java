/*
 * Handles a cancel of the custom liveness alert, such as a back press. It reports proceed, the
 * same as the confirm button does, and then dismisses the dialog stored at construction.
 */
package com.telletro.ekyc.macauID;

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
        this.action.getOnAlertListener().onProceedConfirm();
        this.dialog.dismiss();
    }
}

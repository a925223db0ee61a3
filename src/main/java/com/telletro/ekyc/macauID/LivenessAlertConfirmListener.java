package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.LivenessAlertAction;

/**
 * Handles the confirm button of the custom liveness alert. It reports proceed through the alert
 * action's listener, then dismisses the dialog kept from construction, since a view click does not
 * carry the dialog.
 */
public final class LivenessAlertConfirmListener implements View.OnClickListener {

    public final LivenessAlertAction action;
    public final Dialog dialog;


    public LivenessAlertConfirmListener(LivenessAlertAction action, Dialog dialog){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.action.getOnAlertListener().onProceedConfirm();
        this.dialog.dismiss();
    }
}

/*
 * Button of the custom liveness alert. It tells the library to continue through onProceedConfirm,
 * then dismisses the dialog; LivenessAlertCancelListener does the same when the alert is
 * cancelled.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertConfirmListener implements View.OnClickListener {
    public final LivenessAlertAction action;
    public final Dialog dialog;

    public LivenessAlertConfirmListener(LivenessAlertAction action, Dialog dialog){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        action.getOnAlertListener().onProceedConfirm();
        dialog.dismiss();
    }
}

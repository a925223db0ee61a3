/*
 * Click handler for the confirm button on the custom liveness alert. It reports onProceedConfirm
 * to the alert's listener, then dismisses the dialog it was built with.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final LivenessAlertAction action;

    public LivenessAlertConfirmListener(final LivenessAlertAction action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View view) {
        action.getOnAlertListener().onProceedConfirm();
        dialog.dismiss();
    }
}

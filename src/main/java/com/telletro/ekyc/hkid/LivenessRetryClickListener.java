/*
 * Click handler for the retry button on the custom liveness alert. It sends onProceedConfirm to
 * the LivenessAlertAction's listener, as LivenessAlertCancelListener does, then dismisses the
 * dialog captured at construction, since a View click carries no DialogInterface.
 */
package com.telletro.ekyc.hkid;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessRetryClickListener implements View.OnClickListener {
        private final LivenessAlertAction livenessAlertAction;
        private final Dialog alertDialog;

        public LivenessRetryClickListener(final LivenessAlertAction livenessAlertAction,
                                          final Dialog alertDialog) {
            this.livenessAlertAction = livenessAlertAction;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(final View v) {
            livenessAlertAction.getOnAlertListener().onProceedConfirm();
            alertDialog.dismiss();
        }
    }

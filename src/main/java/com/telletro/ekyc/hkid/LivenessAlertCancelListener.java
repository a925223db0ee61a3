/*
 * Runs when the custom liveness alert is cancelled, for example with Back. It sends
 * onProceedConfirm, the same callback the retry button and the default alert's ok button send, so
 * cancelling has the same result as pressing retry; it then dismisses the stored dialog.
 */
package com.telletro.ekyc.hkid;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertCancelListener implements DialogInterface.OnCancelListener {
        private final LivenessAlertAction livenessAlertAction;
        private final Dialog alertDialog;

        public LivenessAlertCancelListener(final LivenessAlertAction livenessAlertAction,
                                           final Dialog alertDialog) {
            this.livenessAlertAction = livenessAlertAction;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onCancel(final DialogInterface dialogInterface) {
            livenessAlertAction.getOnAlertListener().onProceedConfirm();
            alertDialog.dismiss();
        }
    }

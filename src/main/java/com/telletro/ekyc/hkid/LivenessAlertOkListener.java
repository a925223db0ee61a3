/*
 * Ok-button handler for the default liveness alert built in onLivenessDefaultAlert: it reports
 * onProceedConfirm through the LivenessAlertAction's listener and then dismisses the dialog that
 * was clicked.
 */
package com.telletro.ekyc.hkid;

import android.content.DialogInterface;

import com.telletro.callback.LivenessAlertAction;

public final class LivenessAlertOkListener implements DialogInterface.OnClickListener {
        private final LivenessAlertAction livenessAlertAction;

        public LivenessAlertOkListener(final LivenessAlertAction livenessAlertAction) {
            this.livenessAlertAction = livenessAlertAction;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            livenessAlertAction.getOnAlertListener().onProceedConfirm();
            dialog.dismiss();
        }
    }

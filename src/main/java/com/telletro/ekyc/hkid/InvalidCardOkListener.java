/*
 * Positive-button handler for the default invalid-card AlertDialog built in
 * CaptureHkid03Activity.onDefaultInvalidDialog: it reports onRecaptureConfirm through the
 * InvalidCardAction's listener and then dismisses the dialog that was clicked.
 */
package com.telletro.ekyc.hkid;

import android.content.DialogInterface;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardOkListener implements DialogInterface.OnClickListener {
        private final InvalidCardAction invalidCardAction;

        public InvalidCardOkListener(final InvalidCardAction invalidCardAction) {
            this.invalidCardAction = invalidCardAction;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            invalidCardAction.getOnInvalidCardActionListener().onRecaptureConfirm();
            dialog.dismiss();
        }
    }

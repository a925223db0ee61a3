/*
 * Click handler for the recapture button on the custom invalid-card page. Like
 * InvalidCardOkListener, it calls onRecaptureConfirm, but it dismisses the Dialog given at
 * construction because a View click carries no DialogInterface.
 */
package com.telletro.ekyc.hkid;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardRecaptureClickListener implements  View.OnClickListener{
        private final InvalidCardAction invalidCardAction;
        private final Dialog dialog;

        public InvalidCardRecaptureClickListener(final InvalidCardAction invalidCardAction,
                                                 final Dialog dialog) {
            this.invalidCardAction = invalidCardAction;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            invalidCardAction.getOnInvalidCardActionListener().onRecaptureConfirm();
            dialog.dismiss();
        }
    }

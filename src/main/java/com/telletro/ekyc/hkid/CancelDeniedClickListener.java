/*
 * Handles the cancel button on the same cancel page: a tap reports onCancelDenied through the
 * CancelAction's cancel listener and closes the dialog, the same way CancelConfirmClickListener
 * handles confirm.
 */
package com.telletro.ekyc.hkid;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.callback.CancelAction;

public final class CancelDeniedClickListener implements View.OnClickListener {
        private final Button button;
        private final CancelAction cancelAction;
        private final Dialog dialog;

        public CancelDeniedClickListener(final Button btnCancel,
                                         final CancelAction cancelAction,
                                         final Dialog dialog) {
            this.button = btnCancel;
            this.cancelAction = cancelAction;
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            // Made unclickable first, so repeated taps before the dismiss cannot report the denial
            // more than once.
            button.setClickable(false);
            cancelAction.getOnCancelListener().onCancelDenied();
            dialog.dismiss();
        }
    }

/*
 * Handles the confirm button on the cancel page that CaptureHkid03Activity.onCancel builds: a tap
 * reports onCancelConfirm through the CancelAction's cancel listener and then closes the dialog.
 */
package com.telletro.ekyc.hkid;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.callback.CancelAction;

public final class CancelConfirmClickListener implements View.OnClickListener {
        private final Button button;
        private final CancelAction cancelAction;
        private final Dialog dialog;

        public CancelConfirmClickListener(final Button btnConfirm,
                                          final CancelAction cancelAction,
                                          final Dialog dialog) {
            this.button = btnConfirm;
            this.cancelAction = cancelAction;
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            // Made unclickable before reporting, so a second tap while the dialog is closing
            // cannot send the confirmation again.
            button.setClickable(false);
            cancelAction.getOnCancelListener().onCancelConfirm();
            dialog.dismiss();
        }
    }

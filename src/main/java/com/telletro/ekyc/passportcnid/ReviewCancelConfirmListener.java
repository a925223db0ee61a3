/*
 * Button shown by showDialog after the third failed NFC read. It reports onCancelConfirm to the
 * confirm dialog's listener instead of retrying, then closes the dialog.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.view.View;

import app.dialog.ConfirmDialog;

public final class ReviewCancelConfirmListener implements View.OnClickListener {
    public final ConfirmDialog confirm;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        confirm.listener.onCancelConfirm();
        dialog.dismiss();
    }

    public ReviewCancelConfirmListener(ConfirmDialog confirm, Dialog dialog) {
        this.confirm = confirm;
        this.dialog = dialog;
    }
}

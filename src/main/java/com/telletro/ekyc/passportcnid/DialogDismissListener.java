/*
 * Closes the given dialog on click and does nothing else; createDialog uses it for the cancel
 * page's deny button.
 */
package com.telletro.ekyc.passportcnid;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Positive button of the built-in flip alert. It reports onProceedConfirm to the flip listener,
 * then closes the alert with cancel rather than dismiss.
 */
package com.telletro.ekyc.passportcnid;

import android.content.DialogInterface;

import com.telletro.callback.FlipAction;

public final class FlipProceedListener implements DialogInterface.OnClickListener {
    public final FlipAction action;

    public FlipProceedListener(FlipAction action){
        this.action = action;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.getOnFlipActionListener().onProceedConfirm();
        dialog.cancel();
    }
}

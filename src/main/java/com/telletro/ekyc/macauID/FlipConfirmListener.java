/*
 * Positive-button handler for the default flip alert. It reports onProceedConfirm, then cancels
 * the dialog, so any cancel listener on that dialog also runs.
 */
package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.FlipAction;

public final class FlipConfirmListener implements DialogInterface.OnClickListener {
    public final FlipAction action;

    public FlipConfirmListener(FlipAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        action.getOnFlipActionListener().onProceedConfirm();
        dialogInterface.cancel();
    }
}

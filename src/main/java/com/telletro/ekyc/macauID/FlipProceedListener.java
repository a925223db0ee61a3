/*
 * Handles the positive button of the default flip dialog. It reports proceed through the flip
 * action, then cancels the dialog, which also runs any cancel listener set on that dialog.
 */
package com.telletro.ekyc.macauID;

import android.content.DialogInterface;

import com.telletro.callback.FlipAction;

public final class FlipProceedListener implements DialogInterface.OnClickListener {

    public final FlipAction action;


    public FlipProceedListener(FlipAction action){
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.getOnFlipActionListener().onProceedConfirm();
        dialog.cancel();
    }
}

/*
 * Handles a click on the flip dialog's cancel area. It only reports the cancel through the flip
 * action's listener and does not dismiss the dialog.
 */
package com.telletro.ekyc.macauID;

import android.view.View;

import com.telletro.callback.FlipAction;

public final class FlipCancelListener implements View.OnClickListener {

    public final FlipAction action;

    public FlipCancelListener(FlipAction action){
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.getOnFlipActionListener().onCancelPressed();
    }
}

/*
 * Click handler for the custom flip dialog's cancel area; it only reports onCancelPressed and does
 * not dismiss the dialog itself.
 */
package com.telletro.ekyc.macauID;

import android.view.View;

import com.telletro.callback.FlipAction;

public final class FlipCancelListener implements View.OnClickListener {
    public final FlipAction action;

    public FlipCancelListener(FlipAction action) {
        this.action = action;
    }


    @Override
    public final void onClick(final View view) {
        action.getOnFlipActionListener().onCancelPressed();
    }
}

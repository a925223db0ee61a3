/*
 * Cancel control of the custom flip page. It reports onCancelPressed to the library and leaves the
 * dialog open.
 */
package com.telletro.ekyc.passportcnid;

import android.view.View;

import com.telletro.callback.FlipAction;

public final class FlipCancelListener implements View.OnClickListener {
    public final FlipAction action;

    public FlipCancelListener(FlipAction action){
        this.action = action;
    }
    @Override
    public final void onClick(View v) {
        action.getOnFlipActionListener().onCancelPressed();
    }
}

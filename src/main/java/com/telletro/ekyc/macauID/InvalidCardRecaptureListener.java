/*
 * Handles the recapture button on the custom invalid-card dialog. It keeps the dialog passed in
 * because a view click does not supply it, reports that a recapture was accepted, and then
 * dismisses that dialog.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;

import com.telletro.callback.InvalidCardAction;

public final class InvalidCardRecaptureListener implements View.OnClickListener {

    public final InvalidCardAction action;
    public final Dialog dialog;


    public InvalidCardRecaptureListener(InvalidCardAction action, Dialog dialog){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.action.getOnInvalidCardActionListener().onRecaptureConfirm();
        this.dialog.dismiss();
    }
}

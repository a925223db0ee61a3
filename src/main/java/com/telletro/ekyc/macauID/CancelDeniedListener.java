/*
 * Handles a click on the deny button of a cancel dialog. It stops that button from taking more
 * clicks, reports that the cancel was turned down through the action's cancel listener, and then
 * dismisses the dialog.
 */
package com.telletro.ekyc.macauID;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telletro.callback.CancelAction;

public final class CancelDeniedListener implements View.OnClickListener{

    public final Button button;
    public final CancelAction action;
    public final Dialog dialog;


    public CancelDeniedListener(Button button, CancelAction cancelAction, Dialog dialog){
        this.button = button;
        this.action = cancelAction;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // This is switched off before the callback runs, so later taps on the same button do not
        // report the denial again.
        this.button.setClickable(false);
        this.action.getOnCancelListener().onCancelDenied();
        this.dialog.dismiss();
    }
}

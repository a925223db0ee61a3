/*
 * Click handler for the built-in flip page's proceed button: it starts the back capture with the
 * shared ScanState, then stops speech and dismisses the page, the reverse of FlipListener's order.
 */
package com.telletro.card.scan.cnGen2;

import android.app.Dialog;
import android.view.View;

import app.model.ScanState;

public final class ProceedClickListener implements View.OnClickListener{
    private final CnActivity activity;
    private final ScanState scanState;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        CnActivity.scanBackCard(activity, scanState);
        activity.languageTTSHelper.stop();
        dialog.dismiss();
    }

    public ProceedClickListener(Dialog dialog, ScanState scanState, CnActivity activity) {
        this.activity = activity;
        this.scanState = scanState;
        this.dialog = dialog;
    }
}

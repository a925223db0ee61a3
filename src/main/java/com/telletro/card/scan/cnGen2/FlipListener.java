/*
 * Receives the flip-page events of a FlipAction handed to an integrator callback and maps them
 * onto CnActivity. Proceeding dismisses the page, stops speech and starts the back capture with
 * the kept ScanState. A confirmed cancel finishes with RESULT_CODE_CANCELED. onCancelPressed
 * builds and hands over a confirmation dialog only in custom mode with a callback; otherwise it
 * finishes at once.
 */
package com.telletro.card.scan.cnGen2;

import android.app.Dialog;
import android.os.Build;

import com.telletro.callback.CancelAction;
import com.telletro.callback.FlipAction;
import com.telletro.utils.IntegrateHKIDApi;

import app.model.ScanState;

public final class FlipListener implements FlipAction.OnFlipActionListener {
    private final CnActivity activity;
    private final Dialog dialog;
    private final ScanState scanState;

    /**
     * The cancel dialog gets the same full-screen and cutout settings as the flip dialog; its
     * CancelAction listener finishes and then dismisses on confirm, and only dismisses on deny.
     */
    @Override
    public void onCancelPressed() {
        CancelAction cancelAction = new CancelAction();
        cancelAction.setOrientation(CancelAction.Orientation.portrait);
        final Dialog dialogCancel;
        if (IntegrateHKIDApi.isFullScreen()) {
            dialogCancel = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            dialogCancel = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        }
        dialogCancel.setCancelable(false);
        if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialogCancel.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            android.view.WindowManager.LayoutParams attr = dialogCancel.getWindow().getAttributes();
            attr.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
            @Override
            public void onCancelConfirm() {
                activity.setResultAndFinish(CnActivity.RESULT_CODE_CANCELED, null);
                dialogCancel.dismiss();
            }

            @Override
            public void onCancelDenied() {
                dialogCancel.dismiss();
            }
        });

        // With defaultDialog set, the confirmation is skipped and the activity finishes as
        // canceled right away.
        if (activity.defaultDialog) {
            activity.setResultAndFinish(CnActivity.RESULT_CODE_CANCELED, null);
        } else {
            if (activity.verificationCallback != null) {
                activity.verificationCallback.onCancel(dialogCancel, cancelAction);
            } else {
                activity.setResultAndFinish(CnActivity.RESULT_CODE_CANCELED, null);
            }
        }
    }

    /**
     * Stops the flip voice-over queued by showFlipDialog before the back capture starts.
     */
    @Override
    public void onProceedConfirm() {
        dialog.dismiss();
        activity.languageTTSHelper.stop();
        CnActivity.scanBackCard(activity, scanState);
    }

    @Override
    public void onCancelConfirm() {
        dialog.dismiss();
        activity.setResultAndFinish(CnActivity.RESULT_CODE_CANCELED, null);
    }

    @Override
    public void onCancelDenied() {
        dialog.dismiss();
    }

    /**
     * Argument order is dialog, scanState, activity, matching the call in
     * CnActivity.showFlipDialog.
     */
    public FlipListener(Dialog dialog, ScanState scanState, CnActivity activity) {
        this.activity = activity;
        this.dialog = dialog;
        this.scanState = scanState;
    }

}

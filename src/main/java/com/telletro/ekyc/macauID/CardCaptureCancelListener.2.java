/*
 * Adapter for the capture view's cancel holder: each onCancel is forwarded to the cancel listener
 * looked up from the stored CardCustomViewInfo at call time.
 */
package com.telletro.ekyc.macauID;

import com.telletro.callback.CardCustomViewInfo;

import app.localization.CancelListenerHolder;

public final class CardCaptureCancelListener implements CancelListenerHolder.CancelListener {
    public final CardCustomViewInfo info;

    public CardCaptureCancelListener(CardCustomViewInfo info) {
        this.info = info;
    }


    @Override
    public final void onCancel() {
        info.getOnCardCaptureCancelListener().onCancel();
    }
}

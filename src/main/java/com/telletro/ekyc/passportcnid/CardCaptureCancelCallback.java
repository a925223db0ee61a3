/*
 * Connects the capture overlay's cancel control to the library: each onCancel is forwarded to the
 * cancel listener of the CardCustomViewInfo given at construction.
 */
package com.telletro.ekyc.passportcnid;

import com.telletro.callback.CardCustomViewInfo;

import app.localization.CancelListenerHolder;

public final class CardCaptureCancelCallback implements CancelListenerHolder.CancelListener {
    public final CardCustomViewInfo info;

    public CardCaptureCancelCallback(CardCustomViewInfo info){
        this.info = info;
    }
    @Override
    public final void onCancel() {
        info.getOnCardCaptureCancelListener().onCancel();
    }
}

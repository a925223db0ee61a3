/*
 * Connects the capture overlay's cancel callback to the capture screen. onCancel forwards to the
 * cancel listener that the CardCustomViewInfo supplied at construction exposes at call time.
 */
package com.telletro.ekyc.macauID;

import com.telletro.callback.CardCustomViewInfo;

import app.localization.CancelListenerHolder;

/**
 * Listens for cancellation of capture page and handles them.
 */
public final class CardCaptureCancelListener implements CancelListenerHolder.CancelListener {

    public final CardCustomViewInfo cardCustomViewInfo;

    public CardCaptureCancelListener(CardCustomViewInfo cardCustomViewInfo){
        this.cardCustomViewInfo = cardCustomViewInfo;
    }
    @Override
    public final void onCancel() {
        // The listener is looked up on each cancel rather than stored.
        this.cardCustomViewInfo.getOnCardCaptureCancelListener().onCancel();
    }
}

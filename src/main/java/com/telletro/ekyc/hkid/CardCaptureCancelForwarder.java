/*
 * Bridges the cancel callback of CancelListenerHolder to the capture-cancel listener of a
 * CardCustomViewInfo. CaptureHkid03Activity.onCardCaptureView installs it in the holder that it
 * hands to MessageBuilder.
 */
package com.telletro.ekyc.hkid;

import com.telletro.callback.CardCustomViewInfo;

import app.localization.CancelListenerHolder;

public final class CardCaptureCancelForwarder implements CancelListenerHolder.CancelListener {
        private final CardCustomViewInfo cardCustomViewInfo;

        public CardCaptureCancelForwarder(final CardCustomViewInfo cardCustomViewInfo) {
            this.cardCustomViewInfo = cardCustomViewInfo;
        }

        @Override
        public void onCancel() {
            cardCustomViewInfo.getOnCardCaptureCancelListener().onCancel();
        }
    }

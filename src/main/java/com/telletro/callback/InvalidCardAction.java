package com.telletro.callback;

import com.telletro.card.CardType;

/**
 * Handed to the host when a captured card fails the checks: the host shows its invalid-card page
 * or dialog and answers "recapture" through the listener.
 */
public class InvalidCardAction {
    public enum Orientation { portrait, landscape }

    public interface OnInvalidCardActionListener {
        void onRecaptureConfirm();
    }

    private Orientation orientation = Orientation.portrait;
    private CardType cardType = CardType.UNKNOWN;
    private OnInvalidCardActionListener onInvalidCardActionListener;

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public OnInvalidCardActionListener getOnInvalidCardActionListener() {
        return onInvalidCardActionListener;
    }

    public void setOnInvalidCardActionListener(OnInvalidCardActionListener listener) {
        this.onInvalidCardActionListener = listener;
    }
}

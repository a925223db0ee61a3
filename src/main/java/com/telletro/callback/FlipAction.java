package com.telletro.callback;

import com.telletro.card.CardType;

/**
 * Handed to the host when the front of a two-sided card is captured: the host asks the user to
 * flip the card and answers proceed or cancel through the listener.
 */
public class FlipAction {
    public interface OnFlipActionListener extends CancelAction.OnCancelListener {
        void onProceedConfirm();

        void onCancelPressed();
    }

    private CardType cardType = CardType.UNKNOWN;
    private OnFlipActionListener onFlipActionListener;

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public OnFlipActionListener getOnFlipActionListener() {
        return onFlipActionListener;
    }

    public void setOnFlipActionListener(OnFlipActionListener listener) {
        this.onFlipActionListener = listener;
    }
}

package com.telletro.card.model;

/**
 * The base of an HKID capture's output (DataOutput2003, DataOutput2018, DataOutputList): the card
 * fields read by OCR.
 */
public class DataOutput {
    public CardInfo cardInfo;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}

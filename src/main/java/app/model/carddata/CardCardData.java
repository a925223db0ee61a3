/*
 * Adds a CardInfo result to CardDataBuffer's names and raw byte responses.
 */
package app.model.carddata;

import com.telletro.card.model.CardInfo;

public class CardCardData extends CardDataBuffer {
    public CardInfo cardInfo;
}

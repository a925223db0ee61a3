/*
 * Adds a MacauIDInfo result to CardDataBuffer's names and raw byte responses.
 */
package app.model.carddata;

import com.telletro.card.model.MacauIDInfo;

public class MacauCardData extends CardDataBuffer {
    public MacauIDInfo macauInfo;
}

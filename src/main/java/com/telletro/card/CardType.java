package com.telletro.card;

/**
 * The card types the capture SDK scans and reports in its result objects (CardInfo.cardType,
 * MacauIDInfo.cardType, the OCR engine's model table).
 */
public enum CardType {
    UNKNOWN,
    HKID2003,
    HKID2003FV,
    HKID2018,
    MACAUID2002,
    MACAUID2013,
    CNID,
    EEP,
    CNPASSPORT,
    GENERICPASSPORT
}

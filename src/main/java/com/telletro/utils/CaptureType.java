/*
 * Enumerates the capture modes; each constant is built with a string equal to its own name and
 * keeps it in a field.
 */
package com.telletro.utils;

public enum CaptureType {
    CARD2003("CARD2003"),
    CARD2018("CARD2018"),
    LIVENESS("LIVENESS"),
    CARD2003FV("CARD2003FV"),
    MACAUID2002("MACAUID2002"),
    MACAUID2013("MACAUID2013"),
    CARDEEP("CARDEEP"),
    CARDCN("CARDCN"),
    CNPASSPORT("CNPASSPORT"),
    GENERICPASSPORT("GENERICPASSPORT"),
    CARD2003ALL("CARD2003ALL"),
    CARD2018ALL("CARD2018ALL"),
    SINGLECARD2003("SINGLECARD2003"),
    SINGLECARD2018("SINGLECARD2018"),
    SINGLECARDEPP("SINGLECARDEPP"),
    SINGLECARDCNIDFRONT("SINGLECARDCNIDFRONT"),
    SINGLECARDCNIDBACK("SINGLECARDCNIDBACK");

    /**
     * Public and settable, so after setType this string can differ from name(); because each enum
     * constant is a single shared instance, a change is seen by every user for the rest of the
     * process.
     */
    public String type;


    CaptureType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

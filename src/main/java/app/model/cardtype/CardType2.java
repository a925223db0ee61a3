/*
 * Six card kinds as enum constants, each carrying no extra state.
 */
package app.model.cardtype;

public enum CardType2 {
    HKID2003FV,
    HKID2018,
    MACAUID2002,
    MACAUID2013,
    EEPCNID,
    CNPASSPORT;

    private CardType2() {
    }
}

/*
 * Extends CardDataBuffer's collected responses with EepInfo and CnGen2Info results, plus an
 * MrzData field named apduSession.
 */
package app.model.carddata;

import app.document.MrzData;

import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;

public class EepCardData extends CardDataBuffer {
    public EepInfo eepInfo;
    public CnGen2Info cnGen2Info;
    public MrzData apduSession;
}

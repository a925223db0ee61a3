/*
 * Mirrors EepCardData with PassportInfo in place of EepInfo, keeping CnGen2Info, the MrzData
 * apduSession and inherited responses.
 */
package app.model.carddata;

import app.document.MrzData;

import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.PassportInfo;

public class PassportCardData extends CardDataBuffer {
    public PassportInfo passportInfo;
    public CnGen2Info cnGen2Info;
    public MrzData apduSession;
}

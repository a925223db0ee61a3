package app.localization;

import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.RawDataAttribute;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All fields are static and public, so every caller shares, and may replace, the same lists, maps
 * and records.
 */
public final class SessionState {
    public static ArrayList<String> messages = new ArrayList<>();
    public static ArrayList<String> warnings = new ArrayList<>();
    public static String lastError = "";

    public static HashMap<RawDataAttribute, byte[]> rawDataCache = new HashMap<>();
    public static CnGen2Info cnGen2Info;
    public static EepInfo eepInfo;
    /** The encrypted NFC chip file of the EEP capture (tlk.nfc.captured.file), null until the chip was read. */
    public static String nfcCapturedFile;

    public static HashMap<RawDataAttribute, byte[]> rawDataBackup = new HashMap<>();
}

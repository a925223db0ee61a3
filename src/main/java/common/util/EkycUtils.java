package common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

import app.model.carddata.CardCardData;
import app.model.carddata.CardDataBuffer;
import app.model.carddata.EepCardData;
import app.model.carddata.MacauCardData;
import app.model.carddata.PassportCardData;

import com.telletro.card.model.CardInfo;
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.PassportInfo;

/**
 * Turns the result intent of an eKYC capture screen (HKID, Macau ID, EEP + China ID, passport +
 * China ID) into the card-data object the dispatch submits: the card fields, the captured file
 * names (card files, NFC file, liveness file) and the preview images.
 */
public final class EkycUtils {

    /** Set by the sample screen: whether the SDK's card checks are off. */
    public static boolean disableChecking;

    private EkycUtils() {
    }

    /**
     * Null when the intent carries no card information of a known capture flow.
     */
    public static CardDataBuffer getCardResult(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.hasExtra("com.tlk.eep.info")) {
            EepCardData result = new EepCardData();
            result.eepInfo = (EepInfo) data.getParcelableExtra("com.tlk.eep.info");
            result.cnGen2Info = (CnGen2Info) data.getParcelableExtra("com.tlk.cnid.info");
            result.names = names(data, "tlk.card.eep.paths", "tlk.card.cnid.paths");
            addPreview(result, data, "com.telletro.card.eep.previewImage");
            addPreview(result, data, "com.telletro.card.cnid.previewImage");
            addPreview(result, data, "com.telletro.card.cnid.previewImage.b");
            return result;
        }
        if (data.hasExtra("com.tlk.passport.info")) {
            PassportCardData result = new PassportCardData();
            result.passportInfo = (PassportInfo) data.getParcelableExtra("com.tlk.passport.info");
            result.cnGen2Info = (CnGen2Info) data.getParcelableExtra("com.tlk.cnid.info");
            result.names = names(data, "tlk.passport.paths", "tlk.card.cnid.paths");
            addPreview(result, data, "com.telletro.passport.previewImage");
            addPreview(result, data, "com.telletro.card.cnid.previewImage");
            addPreview(result, data, "com.telletro.card.cnid.previewImage.b");
            return result;
        }
        Parcelable info = data.getParcelableExtra("com.tlk.card.info");
        if (info instanceof CardInfo) {
            CardCardData result = new CardCardData();
            result.cardInfo = (CardInfo) info;
            result.names = names(data, "tlk.card.paths");
            addPreview(result, data, "com.telletro.card.previewImage");
            return result;
        }
        if (info instanceof MacauIDInfo) {
            MacauCardData result = new MacauCardData();
            result.macauInfo = (MacauIDInfo) info;
            result.names = names(data, "tlk.card.paths");
            addPreview(result, data, "com.telletro.card.previewImage");
            return result;
        }
        return null;
    }

    /** The card files of the given path extras, then the NFC file and the liveness file where set. */
    private static ArrayList<String> names(Intent data, String... pathKeys) {
        ArrayList<String> names = new ArrayList<>();
        for (String key : pathKeys) {
            ArrayList<String> paths = data.getStringArrayListExtra(key);
            if (paths != null) {
                names.addAll(paths);
            }
        }
        String nfc = data.getStringExtra("tlk.card.nfc.paths");
        if (nfc != null) {
            names.add(nfc);
        }
        String liveness = data.getStringExtra("tlk.card.liveness");
        if (liveness != null) {
            names.add(liveness);
        }
        return names;
    }

    private static void addPreview(CardDataBuffer result, Intent data, String key) {
        byte[] preview = data.getByteArrayExtra(key);
        if (preview != null) {
            result.responses.add(preview);
        }
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}

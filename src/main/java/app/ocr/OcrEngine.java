/*
 * Sets up an OCR recognizer for identity cards and turns its JSON results into typed card records.
 * The constructor stores the context and callback in static fields, maps card types to the model
 * names the recognizer expects, and hands the model asset to SDCardUtils with a private temp
 * directory. It then starts OcrInitTask, which sets engineReady and reports through the same
 * callback. recognizeCard sends an image path and model name to ICCardUtil, and its listener
 * parses the returned JSON with Gson into a CnGen2Info, MacauIDInfo, EepInfo or CardInfo depending
 * on card type before calling onRecognizeSuccess. Because this state is static, a later
 * constructor call replaces the callback and paths for every caller.
 */
package app.ocr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.key.IRecogStatusListener;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.SDCardUtils;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;
import com.telletro.card.CardType;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

public final class OcrEngine {
    /**
     * Keyed by CardType.toString() and rebuilt on every construction. The three HKID types share
     * one model name and the two Macau types share another.
     */
    public static HashMap<String, String> cardTypeModels = new HashMap<>();
    /**
     * Stored statically so OcrInitTask can read it. OcrInitTask casts it to Application, so the
     * context given to the constructor must be the Application for init to proceed.
     */
    public static Context appContext;
    /**
     * A single listener shared with OcrInitTask. Init outcomes and every recognition result are
     * delivered here, so it must be set before either runs.
     */
    public static OcrCallback callback;
    public String cardImagePath = null;
    /**
     * Holds the last nonzero init result and is what recognizeCard reports when the engine is not
     * ready. It stays 0 if init has not finished or threw.
     */
    public static int initErrorCode;
    public static String filesDirPath = "";
    public static String tmpDirPath = "";
    public static String modelFileName =
            "mnn3d1_mobile_202300410_2.5.22.data";
    public static String legacyModelFileName = "mnn3d1_mobile.data";
    /**
     * Evaluated at class load while tmpDirPath is still empty, so it holds just the file name
     * until the constructor finds a model asset and assigns a full path.
     */
    public static String modelFilePath = tmpDirPath + modelFileName;

    /**
     * Set true only by OcrInitTask after a zero init result. recognizeCard requires it, and
     * OcrInitTask skips init once it is set.
     */
    public static boolean engineReady = false;

    /**
     * Must run before recognizeCard: it fills the static context, callback, paths and model map,
     * then starts init asynchronously. A recognition issued right after construction can therefore
     * still see engineReady false.
     */
    public OcrEngine(Context context, OcrCallback cb) {
        appContext = context;
        callback = cb;
        filesDirPath = appContext.getFilesDir().getAbsolutePath();
        tmpDirPath = filesDirPath + "/.tmp/";
        // The map is emptied and refilled on each construction, so its entries always reflect the
        // latest call.
        if (cardTypeModels == null) {
            cardTypeModels = new HashMap<>();
        } else {
            cardTypeModels.clear();
        }
        cardTypeModels.put(CardType.HKID2003.toString(), "hongkong_id_card");
        cardTypeModels.put(CardType.HKID2003FV.toString(), "hongkong_id_card");
        cardTypeModels.put(CardType.HKID2018.toString(), "hongkong_id_card");
        cardTypeModels.put(CardType.CNID.toString(), "id_card");
        cardTypeModels.put(CardType.MACAUID2002.toString(), "macau_id_card");
        cardTypeModels.put(CardType.MACAUID2013.toString(), "macau_id_card");
        cardTypeModels.put(CardType.EEP.toString(), "hk_to_macau_card");
        // cardImagePath is null on every new instance, so this always sets it to card.jpg under
        // the temp directory.
        if (cardImagePath == null) {
            cardImagePath = tmpDirPath + "card.jpg";
        }

        File tmpDir = new File(tmpDirPath);
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            tmpDir.mkdirs();
        }

        try {
            // Only the root of the app assets is listed; the model files are matched there by
            // exact name.
            List<String> files = Arrays.asList(appContext.getResources().getAssets().list(""));
            // The two asset checks run independently. When both files exist each is handed to the
            // copy, and the legacy name, checked second, decides modelFilePath; with neither
            // present, modelFilePath keeps its class-load value.
            if (files.contains(modelFileName)) {
                modelFilePath = tmpDirPath + modelFileName;
                SDCardUtils.copyAssetsSingleFile(context, tmpDirPath, modelFileName);
                Logger.debug(OcrEngine.class, "Contains model file, name: " + modelFileName);
            } if (files.contains(legacyModelFileName)) {
                modelFilePath = tmpDirPath + legacyModelFileName;
                SDCardUtils.copyAssetsSingleFile(context, tmpDirPath, legacyModelFileName);
                Logger.debug(OcrEngine.class, "Contains model file, name: " + legacyModelFileName);
            }
        } catch (IOException e) {
            Logger.debug(OcrEngine.class, "error: " + e.getMessage());
        }
        // Runs OcrInitTask through AsyncTask. Its outcome arrives later through
        // callback.onInitSuccess or onInitError.
        new OcrInitTask().execute(new Void[0]);
    }

    /**
     * Asynchronous: results come only through the static callback, as onRecognizeSuccess with a
     * typed record, or as onRecognizeError with the recognizer's code or the stored init code.
     */
    public static void recognizeCard(String imagePath, final CardType cardType) {
        if (engineReady) {
            // The model name is looked up in cardTypeModels, so a card type without an entry
            // passes null here.
            ICCardUtil.recognizeCard(imagePath, cardTypeModels.get(cardType.toString()), new IRecogStatusListener() {
                public void onRecognizeSuccess(String resultJson, String extraInfo) {
                    Logger.debug(OcrEngine.class, "Recognize OCR success");
                    Logger.debug(OcrEngine.class, "ResultJson:::" + resultJson);
                    // Dispatch on card type: CNID, the two Macau types and EEP each get a
                    // dedicated record, and every other type falls through to the generic CardInfo
                    // branch.
                    CardType currentType = cardType;
                    if (currentType== CardType.CNID) {
                        OcrCallback resultCallback = callback;
                        Logger.debug(OcrFormatter.class, "resultJson:::" + resultJson);
                        // Every branch parses the JSON into RecognizeData. Primitives.wrap returns
                        // a non-primitive class unchanged, so the cast only types the Gson result.
                        Object parsed = new Gson().fromJson(resultJson, (Type) RecognizeData.class);
                        RecognizeData data = Primitives.wrap(RecognizeData.class).cast(parsed);
                        CnGen2Info info = new CnGen2Info();
                        // Each item carries a key and a value. Empty values are skipped, so a
                        // field the recognizer left blank stays unset instead of being overwritten
                        // with empty text.
                        for (RecognizeData.ItemListBean item : data.getItem_list()) {
                            String value = item.getValue();
                            if (TextUtils.isEmpty(value)) {
                                continue;
                            }
                            switch (item.getKey()) {
                                case "issue_authority":
                                    info.setIssuingAuthority(value);
                                    break;
                                case "address":
                                    info.setAddress(value);
                                    break;
                                case "id_number":
                                    info.setCnNumber(value);
                                    break;
                                case "validate_date":
                                    info.setExpirationPeriod(value);
                                    // Only a value that splits into exactly two parts at hyphens
                                    // is divided. For example, 2010.01.01-2020.01.01 gives issue
                                    // date 2010-01-01 and expiration 2020-01-01; other shapes keep
                                    // only the raw period.
                                    if (value.split("-").length == 2) {
                                        info.setIssueDate(value.split("-")[0].replace(".", "-"));
                                        info.setExpirationDate(value.split("-")[1].replace(".", "-"));
                                    }
                                    break;
                                case "sex": {
                                    String sex = value;
                                    // A value containing one marker character becomes M and the
                                    // other becomes F; anything else is stored as read.
                                    if (sex.contains("\u7537")) {
                                        sex = "M";
                                    } else if (sex.contains("\u5973")) {
                                        sex = "F";
                                    }
                                    info.setSex(sex);
                                    break;
                                }
                                case "name":
                                    info.setChineseName(value);
                                    break;
                                case "nationality":
                                    info.setEthnicity(value);
                                    break;
                                case "birth": {
                                    String dateOfBirth;
                                    if (TextUtils.isEmpty(value)) {
                                        dateOfBirth = null;
                                    } else {
                                        // Starts as empty text, so a birth value that fails the
                                        // pattern below is stored as an empty string.
                                        dateOfBirth = "";
                                        try {
                                            // The source pattern has literal characters after the
                                            // year, month and day fields. A successful parse is
                                            // reformatted as yyyy-MM-dd.
                                            DateFormat sourceFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
                                            dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(sourceFormat.parse(value));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    info.setDateOfBirth(dateOfBirth);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        resultCallback.onRecognizeSuccess(info);
                    } else if (currentType == CardType.MACAUID2002 || currentType == CardType.MACAUID2013) {
                        OcrCallback resultCallback = callback;
                        Logger.debug(OcrFormatter.class, "resultJson::: " + resultJson);
                        Object parsed = new Gson().fromJson(resultJson, (Type) RecognizeData.class);
                        RecognizeData data = Primitives.wrap(RecognizeData.class).cast(parsed);
                        MacauIDInfo info = new MacauIDInfo();
                        // Name parts are collected across the whole loop because their items can
                        // come in any order. They are combined after it.
                        String firstName = "";
                        String lastName = "";
                        for (RecognizeData.ItemListBean item : data.getItem_list()) {
                            String value = item.getValue();
                            if (TextUtils.isEmpty(value)) {
                                continue;
                            }
                            switch (item.getKey()) {
                                case "lastname":
                                    lastName = value;
                                    break;
                                case "issued":
                                    // convertDate parses day-month-year text and returns
                                    // yyyy-MM-dd, or returns the input unchanged if parsing fails.
                                    info.setDateOfIssue(OcrFormatter.convertDate(value));
                                    break;
                                case "id_number":
                                    info.setMacauIdCardNumber(value);
                                    break;
                                case "validate_date":
                                    info.setDateOfExpiry(OcrFormatter.convertDate(value));
                                    break;
                                case "english_name":
                                    info.setEnglishName(value);
                                    break;
                                case "first_issued":
                                    info.setDateOfFirstIssue(OcrFormatter.convertDate(value));
                                    break;
                                case "sex":
                                    info.setSex(value);
                                    break;
                                case "code":
                                    // Spaces are stripped from the code, e.g. 1234 5678 becomes
                                    // 12345678.
                                    info.setChineseCommercialCode(value.replace(" ", ""));
                                    break;
                                case "birth":
                                    info.setDateOfBirth(OcrFormatter.convertDate(value));
                                    break;
                                case "firstname":
                                    firstName = value;
                                    break;
                                case "back_code": {
                                    // The MRZ is split into three lines of equal length
                                    char[] mrz = value.replaceAll("\n", "").toCharArray();
                                    // A length other than 90 is only logged; the value is still
                                    // split into three parts.
                                    if (mrz.length != 90) {
                                        Logger.debug(OcrFormatter.class, "MRZ length invalid. ");
                                    }
                                    String[] lines = new String[3];
                                    // The first and last parts take a third each by integer
                                    // division and the middle takes the rest. For example, 90
                                    // characters give 30/30/30 and 92 give 30/32/30.
                                    int lineLength = mrz.length / 3;
                                    Logger.debug(OcrFormatter.class, "length of a set of mrz: " + lineLength);
                                    lines[0] = new String(Arrays.copyOfRange(mrz, 0, lineLength));
                                    lines[1] = new String(Arrays.copyOfRange(mrz, lineLength, mrz.length - lineLength));
                                    lines[2] = new String(Arrays.copyOfRange(mrz, mrz.length - lineLength, mrz.length));
                                    info.setMrz1(lines[0]);
                                    info.setMrz2(lines[1]);
                                    info.setMrz3(lines[2]);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // The name is set only when both parts were found, as the lastname value
                        // followed directly by the firstname value.
                        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                            info.setChineseName(lastName + firstName);
                        }
                        // Both dates have already been through convertDate. If either is not in
                        // yyyy-MM-dd form, the parse throws, only a log line is written and the
                        // dates stay as read.
                        if (!TextUtils.isEmpty(info.getDateOfFirstIssue()) && !TextUtils.isEmpty(info.getDateOfBirth())) {
                            String dateOfFirstIssue = info.getDateOfFirstIssue();
                            String dateOfBirth = info.getDateOfBirth();
                            try {
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date firstIssue = format.parse(dateOfFirstIssue);
                                Date birth = format.parse(dateOfBirth);
                                // The date of birth has to be the earlier date, swap them otherwise
                                if (firstIssue.getTime() < birth.getTime()) {
                                    info.setDateOfFirstIssue(dateOfBirth);
                                    info.setDateOfBirth(dateOfFirstIssue);
                                }
                            } catch (Exception e) {
                                Logger.debug("OcrContentWrapper", "First issue date or Dob is fail");
                            }
                        }
                        resultCallback.onRecognizeSuccess(info);
                    }else if (currentType == CardType.EEP){
                        OcrCallback resultCallback = callback;
                        Object parsed = new Gson().fromJson(resultJson, (Type) RecognizeData.class);
                        RecognizeData data = Primitives.wrap(RecognizeData.class).cast(parsed);
                        EepInfo info = new EepInfo();
                        for (RecognizeData.ItemListBean item : data.getItem_list()) {
                            String value = item.getValue();
                            if (TextUtils.isEmpty(value)) {
                                continue;
                            }
                            switch (item.getKey()) {
                                // Uses the same marker mapping as the CNID sex field.
                                case "gender": {
                                    String sex = value;
                                    if (sex.contains("\u7537")) {
                                        sex = "M";
                                    } else if (sex.contains("\u5973")) {
                                        sex = "F";
                                    }
                                    info.setSex(sex);
                                    break;
                                }
                                case "issue_agency":
                                    info.setIssuingAuthority(value);
                                    break;
                                case "card_code":
                                    // The whole card_code is stored as one MRZ string, unlike the
                                    // Macau branch, which splits it into three lines.
                                    info.setMrz(value);
                                    break;
                                case "name":
                                    info.setChineseName(value);
                                    break;
                                case "name_pinyin":
                                    // With EEP, formatEnglishName joins the two trimmed comma
                                    // parts with a bare comma, e.g. CHAN , TAI MAN gives CHAN,TAI
                                    // MAN.
                                    info.setCardHolderName(OcrFormatter.formatEnglishName(value, CardType.EEP));
                                    break;
                                case "card_number":
                                    info.setPermitNo(value);
                                    break;
                                case "card_valid_period":
                                    info.setExpirationPeriod(value);
                                    if (value.split("-").length == 2) {
                                        info.setIssueDate(value.split("-")[0].replace(".", "-"));
                                        info.setExpirationDate(value.split("-")[1].replace(".", "-"));
                                    }
                                    break;
                                case "birth_date":
                                    info.setDateOfBirth(value.replace(".", "-"));
                                    Log.e("EEP_BIRTHDAY", info.getDateOfBirth());
                                    break;
                                case "issue_place":
                                    info.setIssuePlace(value);
                                    break;
                                default:
                                    break;
                            }
                        }
                        resultCallback.onRecognizeSuccess(info);
                    } else {
                        OcrCallback resultCallback = callback;
                        Object parsed = new Gson().fromJson(resultJson, (Type) RecognizeData.class);
                        RecognizeData data = Primitives.wrap(RecognizeData.class).cast(parsed);
                        // The generic record also stores the card type, since one CardInfo class
                        // serves every HKID variant and any other unmapped type.
                        CardInfo info = new CardInfo();
                        info.setCardType(currentType);
                        // Kept outside the loop so the name is formatted once after all items. If
                        // no english_name arrives it is still formatted, and empty text comes back
                        // empty.
                        String englishName = "";
                        for (RecognizeData.ItemListBean item : data.getItem_list()) {
                            String value = item.getValue();
                            if (TextUtils.isEmpty(value)) {
                                continue;
                            }
                            switch (item.getKey()) {
                                case "first_issue_date":
                                    info.setFirstRegDate(value);
                                    break;
                                case "id_number":
                                    info.setHkidCardNumber(value);
                                    break;
                                case "symbol":
                                    info.setSymbol(value);
                                    break;
                                case "english_name":
                                    englishName = value;
                                    break;
                                case "sex":
                                    // Keeps only the letters F and M in either case, e.g. M.
                                    // becomes M.
                                    info.setSex(value.replaceAll("[^FMfm]", ""));
                                    break;
                                case "name":
                                    info.setChineseName(value);
                                    break;
                                case "birth":
                                    info.setDateOfBirth(OcrFormatter.convertDate(value));
                                    break;
                                case "name_code":
                                    info.setChineseCommercialCode(value.replaceAll(" ", ""));
                                    break;
                                case "issue_date":
                                    info.setRegDate(OcrFormatter.convertDate(value));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Outside EEP the parts are joined with a comma and a space, e.g. CHAN,TAI
                        // MAN gives CHAN, TAI MAN. A name that does not split into exactly two
                        // parts is kept as is.
                        info.setCardHolderName(OcrFormatter.formatEnglishName(englishName, currentType));
                        // Residency comes from the symbol: a symbol containing A gives Permanent,
                        // any other symbol gives Non-permanent, and no symbol leaves it unset.
                        if (info.getSymbol() != null) {
                            info.setPermanentResident(info.getSymbol().contains("A") ? "Permanent" : "Non-permanent");
                        }
                        resultCallback.onRecognizeSuccess(info);
                    }
                }

                // Recognizer failures reach the callback with the recognizer's own error code.
                public void onRecognizeError(int error) {
                    Logger.debug(OcrEngine.class, "Recognize OCR failed - error code: " + error);
                    callback.onRecognizeError(error);
                }
            });
            // Returning here means the not-ready report below runs only when engineReady was
            // false.
            return;
        }

        // Reports initErrorCode, which is 0 if init has not completed yet or threw instead of
        // returning a code.
        Logger.debug(OcrEngine.class, "Init OCR engine failed and skip OCR recognition - error code: " + initErrorCode);
        callback.onRecognizeError(initErrorCode);
    }

}

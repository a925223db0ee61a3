/*
 * Cleans up fields that OCR has read from identity cards, entry permits and passports, changing
 * the passed-in info object in place and returning it. correction runs a fixed sequence on a
 * CardInfo: digit-to-letter swaps in the English name, keyword-table lookups for surnames, given
 * names, the HKID prefix and the registration date, option-driven name and birthday formats, HKID
 * character repairs, and finally per-field character filtering and gender normalisation. Each
 * keyword table is read again from a comma-separated asset text file on every call, through
 * readJsonFromAssets. The order of the steps matters: the surname and given-name rules split on
 * the comma, which enableAbbyyFormat may remove, and several HKID rules need the "(x)" suffix that
 * earlier steps rebuild.
 */
package com.telletro.card.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.CharMatcher;

import com.telletro.card.CardType;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.PassportInfo;
import com.telletro.utils.IntegrateHKIDApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 識別結果的修正
 */
public class OCRCorrectionRule {
    // Debug Mode
    public static final boolean DEBUG_MODE = false;

    /**
     * Selector codes for removeAllSpecialChar, each choosing the set of characters a field keeps;
     * 103, 106 and 107 share the same digit-and-dash set.
     */
    public static final int IDCARD_VALIDATION = 100;
    public static final int IDCARD_CARD_HOLDER_NAME = 101;
    public static final int IDCARD_CHINESE_COMMERCIAL_CODE = 102;
    public static final int IDCARD_DATE_OF_BIRTH = 103;
    public static final int IDCARD_GENDER = 104;
    public static final int IDCARD_SYMBOL = 105;
    public static final int IDCARD_FIRST_REG_DATE = 106;
    public static final int IDCARD_REG_DATE = 107;
    public static final int IDCARD_HKID_CARD_NUMBER = 108;

    /**
     * HKID 第一個字元是否為6，是則改為 G
     */
    public static CardInfo firstAlphaBetInID(CardInfo cardInfo) {
        // A null or empty number is returned as is, which also guards the charAt(0) below.
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Only the first character is checked, e.g. "6123456(7)" becomes "G123456(7)"; correction
        // runs this before the 7-to-Z and 2-to-Z prefix rules.
        if (cardInfo.getHkidCardNumber().charAt(0) == '6') {
            cardInfo.setHkidCardNumber("G" + cardInfo.getHkidCardNumber().substring(1, cardInfo.getHkidCardNumber().length()));
        }

        return cardInfo;
    }

    /**
     * 依逗號左邊英文姓是否包含空格，決定中文姓氏取一個或兩個字，
     * 並將該中文姓氏進行關鍵字修正
     */
    public static CardInfo keywordAutoCorrectInChiSurname(Context context, CardInfo cardInfo) {
        // 讀取中文姓氏關鍵字表
        HashMap<String, String> keywordMap = initKeywordListForChiSurname(context);

        // 姓名是否包含逗號
        if (cardInfo.getCardHolderName() == null || !cardInfo.getCardHolderName().contains(",")) {
            // Without a comma there is no English surname to measure, so the Chinese name is left
            // alone even though the table has already been loaded.
            return cardInfo;
        }

        if (cardInfo.getChineseName() == null) {
            return cardInfo;
        }

        // hitCode takes the leading one or two Chinese characters, chosen by whether the English
        // surname (the text before the first comma) contains a space; e.g. "AB CD, EF" selects two
        // characters and "AB, CD" selects one.
        String hitCode = "";
        if (cardInfo.getCardHolderName().substring(0, cardInfo.getCardHolderName().indexOf(",")).contains(" ")) {
            // contains space => 兩個字
            if (cardInfo.getChineseName().length() >= 2) {
                hitCode = cardInfo.getChineseName().substring(0, 2);
            }
        } else {
            // 一個字
            if (cardInfo.getChineseName().length() >= 1) {
                hitCode = cardInfo.getChineseName().substring(0, 1);
            }
        }

        // Stays empty when the Chinese name is shorter than the chosen length, e.g. a
        // one-character name with a two-word English surname.
        if (TextUtils.isEmpty(hitCode)) {
            return cardInfo;
        }

        // The lookup is an exact match on the whole code. Because hitCode is reassigned inside the
        // loop, a later entry whose key equals an earlier replacement can match again, so chained
        // entries depend on HashMap iteration order.
        for (Map.Entry<String, String> stringStringEntry : keywordMap.entrySet()) {
            if (hitCode.equals(stringStringEntry.getKey())) {
                hitCode = stringStringEntry.getValue();
            }
        }

        // The length of the final hitCode, not of the matched code, decides how much of the old
        // name is dropped: one character for a one-character result, otherwise two; e.g. a
        // two-character result "XY" on name "ABCD" gives "XYCD".
        if (hitCode.length() == 1) {
            cardInfo.setChineseName(hitCode + cardInfo.getChineseName().substring(1));
        } else {
            cardInfo.setChineseName(hitCode + cardInfo.getChineseName().substring(2));
        }
        return cardInfo;
    }

    /**
     * 逗號左邊
     * 將英文姓進行關鍵字修正，更換為修正後之姓
     */
    public static CardInfo keywordAutoCorrectInEngSurname(Context context, CardInfo cardInfo) {
        // 姓名是否包含逗號
        if (cardInfo.getCardHolderName() == null || !cardInfo.getCardHolderName().contains(",")) {
            // Names without a comma are returned unchanged because there is no surname boundary to
            // split on.
            return cardInfo;
        }

        // 讀取英文姓關鍵字表
        HashMap<String, String> keywordMap = initKeywordListForEngSurname(context);

        // The surname is everything before the first comma and must equal a table key exactly; a
        // surname that only contains a key does not match.
        String surName = cardInfo.getCardHolderName().substring(0, cardInfo.getCardHolderName().indexOf(","));
        for (Map.Entry<String, String> stringStringEntry : keywordMap.entrySet()) {
            if (surName.equals(stringStringEntry.getKey())) {
                surName = stringStringEntry.getValue();
            }
        }
        // The rebuilt name keeps the comma and everything after it, e.g. with an entry "ABC" to
        // "ABD", "ABC, DEF" becomes "ABD, DEF".
        cardInfo.setCardHolderName(surName + cardInfo.getCardHolderName().substring(cardInfo.getCardHolderName().indexOf(",")));
        return cardInfo;
    }

    /**
     * 票證類別為CO時，將HKID前兩個字元進行關鍵字修正
     */
    public static CardInfo keywordAutoCorrectInHKIDForSymbolCO(Context context, CardInfo cardInfo) {
        // An empty number has no prefix to correct.
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // 票證類別是否為CO
        if (cardInfo.getSymbol() == null || !cardInfo.getSymbol().equals("CO")) {
            // Only a symbol exactly equal to "CO" (case-sensitive) qualifies; correction runs this
            // before removeSpecialCharInSymbol, so stray characters around CO stop the match.
            return cardInfo;
        }

        // 讀取符號關鍵字表
        HashMap<String, String> keywordMap = initKeywordListForIDNumberIfSymbolIsCO(context);

        // Numbers of three characters or fewer are written back unchanged.
        if (cardInfo.getHkidCardNumber().length() <= 3) {
            cardInfo.setHkidCardNumber(cardInfo.getHkidCardNumber());
        } else {
            // The first two characters are looked up as a whole; the replacement may have any
            // length and is joined to the rest from index 2, so the total length can change.
            String hitCode = cardInfo.getHkidCardNumber().substring(0, 2);
            for (Map.Entry<String, String> stringStringEntry : keywordMap.entrySet()) {
                if (hitCode.equals(stringStringEntry.getKey())) {
                    hitCode = stringStringEntry.getValue();
                }
            }
            cardInfo.setHkidCardNumber(hitCode + cardInfo.getHkidCardNumber().substring(2));
        }
        return cardInfo;
    }

    /**
     * 依欄位類型移除不允許的字元
     */
    public static String removeAllSpecialChar(String str, int type) {
        // Stays null when type matches no case below; the input is then only trimmed.
        CharMatcher removeSpecString = null;

        switch (type) {
            // Keeps ASCII letters and digits; Guava's digit() matcher covers Unicode decimal
            // digits, not only 0 to 9.
            case IDCARD_VALIDATION:
                // Latin + NUM
                removeSpecString = CharMatcher.inRange('a', 'z')
                        .or(CharMatcher.inRange('A', 'Z'))
                        .or(CharMatcher.digit());
                break;
            // Keeps letters, period, hyphen, space and comma; digits left after the
            // digit-to-letter swaps in correction are dropped here.
            case IDCARD_CARD_HOLDER_NAME:
                // Name is Latin + . + , + - + space
                removeSpecString = CharMatcher.inRange('a', 'z')
                        .or(CharMatcher.inRange('A', 'Z'))
                        .or(CharMatcher.anyOf("."))
                        .or(CharMatcher.anyOf("-"))
                        .or(CharMatcher.anyOf(" "))
                        .or(CharMatcher.anyOf(","));
                break;
            // Keeps digits and spaces, so grouped commercial codes keep their separators.
            case IDCARD_CHINESE_COMMERCIAL_CODE:
                // NUM + SPACE
                removeSpecString = CharMatcher.digit()
                        .or(CharMatcher.anyOf(" "));
                break;
            // Three date fields share the digit-and-dash set, so "1985.01-02" becomes "198501-02".
            case IDCARD_DATE_OF_BIRTH:
            case IDCARD_REG_DATE:
            case IDCARD_FIRST_REG_DATE:
                // NUM + DASH
                removeSpecString = CharMatcher.digit()
                        .or(CharMatcher.anyOf("-"));
                break;
            // Keeps only F and M in either case; reorganizationInGender later reduces the result
            // to one letter.
            case IDCARD_GENDER:
                removeSpecString = CharMatcher.anyOf("FMfm");
                break;
            // Keeps letters and asterisks.
            case IDCARD_SYMBOL:
                // ENG + *
                removeSpecString = CharMatcher.inRange('a', 'z')
                        .or(CharMatcher.inRange('A', 'Z'))
                        .or(CharMatcher.anyOf("*"));
                break;
            // Keeps letters, digits and both parentheses, so the "(x)" check-digit suffix
            // survives.
            case IDCARD_HKID_CARD_NUMBER:
                removeSpecString = CharMatcher.inRange('a', 'z')
                        .or(CharMatcher.inRange('A', 'Z'))
                        .or(CharMatcher.digit())
                        .or(CharMatcher.anyOf("()"));
                break;
        }

        if (removeSpecString != null) {
            // negate() turns the kept set into the set to remove, e.g. HKID "A 123.456(7)" becomes
            // "A123456(7)"; trim then removes edge spaces that the name and code sets keep. str
            // must be non-null; every caller in this class checks it is non-empty first.
            return removeSpecString.negate().removeFrom(str).trim();
        } else {
            return str.trim();
        }
    }

    /**
     * HKID 第一個字元是否為7，是則改為 Z
     *
     * @return the CardInfo
     */
    public static CardInfo removeChar7InHKID(CardInfo cardInfo) {
        // An empty number is returned as is, which guards charAt(0).
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        String hkidCardNumber = cardInfo.getHkidCardNumber();

        if (hkidCardNumber.length() >= 1) {
            // Only a leading 7 changes, e.g. "7123456(8)" becomes "Z123456(8)"; a 7 elsewhere is
            // kept.
            if (hkidCardNumber.charAt(0) == '7') {
                cardInfo.setHkidCardNumber("Z" + hkidCardNumber.substring(1, hkidCardNumber.length()));
            }
        }
        return cardInfo;
    }

    /**
     * HKID2018 卡的登記日期進行關鍵字修正
     *
     * @return the CardInfo
     */
    public static CardInfo correctRegistrationDateInHKID2018(Context context, CardInfo cardInfo) {
        // An empty registration date has nothing to correct.
        if (TextUtils.isEmpty(cardInfo.getRegDate())) {
            return cardInfo;
        }

        // Only HKID2018 cards use the table; other card types keep the date untouched.
        if (cardInfo.getCardType() == CardType.HKID2018) {
            // 讀取登記日期關鍵字表
            HashMap<String, String> keywordMap = initKeywordListForRegistrationDateInHKID2018(context);

            // Unlike the surname rules, each key is replaced wherever it occurs inside the date,
            // so overlapping keys give results that depend on HashMap iteration order.
            String hitCode = cardInfo.getRegDate();
            for (Map.Entry<String, String> stringStringEntry : keywordMap.entrySet()) {
                if (hitCode.contains(stringStringEntry.getKey())) {
                    hitCode = hitCode.replace(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }
            cardInfo.setRegDate(hitCode);
        }
        return cardInfo;
    }

    /**
     * enter : correction
     *
     * @param cardInfo — CardInfo
     * @return the CardInfo
     */
    public static CardInfo correction(Context context, CardInfo cardInfo) {
        // A null card returns null at once; every rule below assumes a non-null cardInfo.
        if (cardInfo == null) {
            return null;
        }
        /*---------- Tricky Correction ----------*/
        // 名字0字母
        replaceDigitZeroInName(cardInfo);

        // 名字1數字
        replaceDigitOneInName(cardInfo);

        // 名字2數字
        replaceDigitTwoInName(cardInfo);

        // 名字5數字
        replaceDigitFiveInName(cardInfo);

        // 名字6數字
        replaceDigitSixInName(cardInfo);

        // 名字7數字
        replaceDigitSevenInName(cardInfo);

        // 名字8字母
        replaceDigitEightInName(cardInfo);

        // 名字中 nq 替換為 ng
        replaceNqToNgInLastName(cardInfo);

        /*---------- Spec Correction ----------*/
        // 逗號左邊英文姓關鍵字修正
        keywordAutoCorrectInEngSurname(context, cardInfo);

        // 中文姓關鍵字修正
        keywordAutoCorrectInChiSurname(context, cardInfo);

        // 逗號右邊英文名關鍵字修正
        keywordAutoCorrectInEngGivenName(context, cardInfo);

        // 票證類別為CO時修正HKID
        keywordAutoCorrectInHKIDForSymbolCO(context, cardInfo);

        // 中文名關鍵字修正
        keywordAutoCorrectInChiGivenName(context, cardInfo);

        // NAME 以abbyy回傳格式運作
        enableAbbyyFormat(cardInfo);

        // 生日只有年分
        enableYearOnly(cardInfo);

        // HKID2018 登記日期修正
        correctRegistrationDateInHKID2018(context, cardInfo);


        // Runs after enableAbbyyFormat, so when that option has removed the commas the whole name
        // is uppercased rather than only a hyphenated surname.
        convertEngSurNameToUppercase(cardInfo);

        // A2 becomes AZ before removeSpecialCharInSymbol, which keeps both letters but drops
        // digits.
        replaceCharInSymbol(cardInfo);

        /*---------- HKID Correction ----------*/
        // 右數第三個字元為C時改為(
        last3rdSymbolInID_C(cardInfo);

        // 右數第三個字元為K時改為1(
        last3rdSymbolInID_K(cardInfo);

        // 第一個字元為6時改為G
        firstAlphaBetInID(cardInfo);

        // 清除空格
        spaceInID(cardInfo);
        removeCharIInHKID(cardInfo);
        removeCharUInHKID(cardInfo);
        // 7 and then 2 in the first position become Z, after firstAlphaBetInID has turned a
        // leading 6 into G.
        removeChar7InHKID(cardInfo);
        replaceChar2WithZInTheFirstCharOfHKID(cardInfo);
        replaceCharLOrlWith1InTheValidatorOfHKID(cardInfo);

        // The check-digit rules find the digit next to "(" or ")", so they depend on the C and K
        // rules having restored a parenthesis.
        replaceZWith2InCheckDigitOfHKID(cardInfo);
        replaceOWith0InCheckDigitOfHKID(cardInfo);
        replaceBWith8InCheckDigitOfHKID(cardInfo);
        replaceGWith6InCheckDigitOfHKID(cardInfo);

        // Clear unnecessary content
        removeSpecialCharInName(cardInfo);
        // The filters run last, so all earlier rules see the raw OCR text, including spaces and
        // punctuation.
        removeSpecialCharInChineseName(cardInfo);
        removeSpecialCharInReg(cardInfo);
        removeSpecialCharInSymbol(cardInfo);
        removeSpecialCharInGender(cardInfo);
        removeSpecialCharInBirthday(cardInfo);
        removeSpecialCharInCommercialCode(cardInfo);
        removeSpecialCharInFirstReg(cardInfo);
        // The HKID filter is the last HKID step and strips anything outside letters, digits and
        // parentheses that the repairs left.
        removeSpecialCharInHKID(cardInfo);

        // Runs after the gender filter, so only F and M letters reach the reversal.
        reorganizationInGender(cardInfo);
        return cardInfo;
    }

    /**
     * 修正出入境許可證(EEP)內容
     */
    public static EepInfo correctionForEEP(EepInfo eepInfo) {
        // A null permit returns null.
        if (eepInfo == null) {
            return null;
        }
        // The I/O swap is the only correction applied to permits.
        removeCharIAndOInEEP(eepInfo);
        return eepInfo;
    }

    /**
     * 修正護照內容
     */
    public static PassportInfo correctionForPassport(PassportInfo passportInfo) {
        // A null passport returns null.
        if (passportInfo == null) {
            return null;
        }
        // The ID is fixed first; removeArrowInMRZ1 then needs a non-null MRZ1.
        removeCharIAndOInPassport(passportInfo);
        // Trims a '<' from the second position of MRZ1 when the length condition holds.
        removeArrowInMRZ1(passportInfo);
        return passportInfo;
    }

    /* ------------------ RULE Part ------------------ */

    /**
     * 若啟用abbyy識別格式，將姓名中的逗號移除
     * <br> * ENABLE_ABBYY_FORMAT ->
     * <br> * TRUE  : "A,B"  => "AB"
     * <br> * FALSE : "A,B"  => "A,B"
     */
    public static CardInfo enableAbbyyFormat(CardInfo cardInfo) {
        // An empty name has no comma to remove.
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        // A global option; when it is on every comma goes, so correction runs the comma-splitting
        // surname and given-name rules before this step.
        if (IntegrateHKIDApi.isEnableAbbyyFormat()) {
            cardInfo.setCardHolderName(cardInfo.getCardHolderName().replaceAll(",", ""));
        }
        return cardInfo;
    }

    /**
     * 出生日期只有4碼年份時的處理
     * <br> * ENABLE_YEAR_ONLY_OF_BIRTHDAY ->
     * <br> * TRUE  : "2017" => "2017-00-00"
     * <br> * FALSE : "2017" => ""
     */
    public static CardInfo enableYearOnly(CardInfo cardInfo) {
        // An empty birthday is returned unchanged under either option.
        if (TextUtils.isEmpty(cardInfo.getDateOfBirth())) {
            return cardInfo;
        }

        String birthDate;
        // With the option off, a four-character birthday such as "1985" is cleared to ""; any
        // other length is kept.
        if (!IntegrateHKIDApi.isEnableYearOnlyOfBirthday()) {
            if (cardInfo.getDateOfBirth().length() != 4) {
                return cardInfo;
            }
            birthDate = "";
        } else {
            if (TextUtils.isEmpty(cardInfo.getDateOfBirth())) {
                birthDate = "1900-00-00";
            } else {
                if (cardInfo.getDateOfBirth().length() != 4) {
                    return cardInfo;
                }
                // With the option on, "1985" becomes "1985-00-00". The check counts characters,
                // not digits, and runs before removeSpecialCharInBirthday, so "1985." with five
                // characters is not treated as year-only.
                birthDate = cardInfo.getDateOfBirth() + "-00-00";
            }
        }

        cardInfo.setDateOfBirth(birthDate);

        return cardInfo;
    }

    /* ------------------ JSON Part ------------------ */

    /**
     * txt格式將中文名字關鍵字文件轉換
     */
    public static String[][] initKeywordListForChiGivenName(Context context) {
        // Unlike the other loaders this returns null, not an empty structure, when the asset is
        // missing or empty.
        String json = readJsonFromAssets(context, "tlk_auto_correct_chi_given_name.txt");
        if (json == null || TextUtils.isEmpty(json)) {
            return null;
        }

        // Removing carriage returns lets files with CRLF line endings split into clean lines.
        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        // Each line is split on commas and its first three fields are stored in reverse order, so
        // column 0 holds field 2 and column 2 holds field 0. keywordAutoCorrectInChiGivenName uses
        // column 0 as the misread character, column 1 as its four-digit code and column 2 as the
        // replacement. A line with fewer than three fields throws ArrayIndexOutOfBoundsException
        // here.
        String[] lines = json.split("\n");
        String[][] data = new String[lines.length][3];
        for (int i = 0; i < lines.length; i++) {
            String[] words = lines[i].split(",");
            data[i][0] = words[2];
            data[i][1] = words[1];
            data[i][2] = words[0];
        }
        return data;
    }

    /**
     * txt格式將中文姓關鍵字文件轉換
     */
    public static HashMap<String, String> initKeywordListForChiSurname(Context context) {
        // A missing or empty asset gives an empty map, which turns the surname correction into a
        // no-op.
        String json = readJsonFromAssets(context, "tlk_auto_correct_chi_surname.txt");
        HashMap<String, String> keywordMap = new HashMap<>();

        if (json == null || TextUtils.isEmpty(json)) {
            return keywordMap;
        }

        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        // Each line is "key,value" and extra fields are ignored. String.split drops trailing empty
        // strings, so a final newline is harmless, but a blank or comma-less line in the middle
        // throws ArrayIndexOutOfBoundsException. With duplicate keys the later line wins.
        String[] lines = json.split("\n");
        for (String line : lines) {
            String[] words = line.split(",");
            keywordMap.put(words[0], words[1]);
        }
        return keywordMap;
    }

    /**
     * txt格式將英文名關鍵字文件轉換
     */
    public static HashMap<String, String> initKeywordListForEngGivenName(Context context) {
        // Same "key,value" format and failure cases as the surname loader; an empty map makes the
        // given-name rule a no-op.
        String json = readJsonFromAssets(context, "tlk_auto_correct_eng_given_name.txt");
        HashMap<String, String> keywordMap = new HashMap<>();
        if (json == null || TextUtils.isEmpty(json)) {
            return keywordMap;
        }

        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        String[] lines = json.split("\n");
        for (String line : lines) {
            String[] words = line.split(",");
            keywordMap.put(words[0], words[1]);
        }
        return keywordMap;
    }

    /**
     * txt格式將英文姓關鍵字文件轉換
     */
    public static HashMap<String, String> initKeywordListForEngSurname(Context context) {
        // Same format as the other map loaders; its keys must equal the whole text before the
        // comma in the holder name.
        String json = readJsonFromAssets(context, "tlk_auto_correct_eng_surname.txt");
        HashMap<String, String> keywordMap = new HashMap<>();
        if (json == null || TextUtils.isEmpty(json)) {
            return keywordMap;
        }

        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        String[] lines = json.split("\n");
        for (String line : lines) {
            String[] words = line.split(",");
            keywordMap.put(words[0], words[1]);
        }
        return keywordMap;
    }

    /**
     * txt格式將符號關鍵字文件轉換
     */
    public static HashMap<String, String> initKeywordListForIDNumberIfSymbolIsCO(Context context) {
        // Keys here are the two-character HKID prefixes checked when the symbol is CO.
        String json = readJsonFromAssets(context, "tlk_auto_correct_symbol.txt");
        HashMap<String, String> keywordMap = new HashMap<>();
        if (json == null || TextUtils.isEmpty(json)) {
            return keywordMap;
        }

        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        String[] lines = json.split("\n");
        for (String line : lines) {
            String[] words = line.split(",");
            keywordMap.put(words[0], words[1]);
        }
        return keywordMap;
    }

    /**
     * txt格式將登記日期關鍵字文件轉換
     */
    public static HashMap<String, String> initKeywordListForRegistrationDateInHKID2018(Context context) {
        // Keys are substrings replaced anywhere in a HKID2018 registration date.
        String json = readJsonFromAssets(context, "tlk_auto_correct_reg_date.txt");
        HashMap<String, String> keywordMap = new HashMap<>();

        if (json == null || TextUtils.isEmpty(json)) {
            return keywordMap;
        }

        if (json.contains("\r")) {
            json = json.replaceAll("\r", "");
        }

        String[] lines = json.split("\n");
        for (String line : lines) {
            String[] words = line.split(",");
            keywordMap.put(words[0], words[1]);
        }
        return keywordMap;
    }

    /**
     * 依中文商業碼修正中文名（第二個字起）
     */
    public static CardInfo keywordAutoCorrectInChiGivenName(Context context, CardInfo cardInfo) {
        // This null check lets the method also be called on its own; correction has already
        // checked for null.
        if (cardInfo == null) {
            return null;
        }

        if (cardInfo.getChineseName() == null) {
            return cardInfo;
        }

        // Without a commercial code there is nothing to compare against, so the name is kept.
        if (cardInfo.getChineseCommercialCode() == null) {
            return cardInfo;
        }

        // Null when the asset is missing; the loop below then throws NullPointerException, which
        // the catch absorbs, leaving the name unchanged.
        String[][] keywordArray_AllChiNameCode = initKeywordListForChiGivenName(context);

        // Each Chinese character has a group of four code digits, and the code string starts with
        // the surname's group.
        int commCodeNum = 4;

        try {
            if (!TextUtils.isEmpty(cardInfo.getChineseName()) && cardInfo.getChineseName().length() > 1) {
                // cName leaves out the surname character, so index j in cName lines up with code
                // group j + 1.
                char[] cName = cardInfo.getChineseName().substring(1).toCharArray();

                for (int i = 0; i < keywordArray_AllChiNameCode.length; i++) {
                    ArrayList<Integer> whereChar = new ArrayList<>();

                    for (int j = 0; j < cName.length; j++) {
                        // Only the first character of column 0 is compared, and every position
                        // holding it is collected.
                        if (cName[j] == (keywordArray_AllChiNameCode[i][0].charAt(0))) {
                            whereChar.add(j);
                        }
                    }

                    if (whereChar.size() == 0) {
                        continue;
                    }

                    for (int k : whereChar) {
                        // Position k needs (k + 2) * 4 characters: one group for the surname plus
                        // k + 1 groups. For k = 1 the code must have at least 12 characters,
                        // otherwise that position is skipped.
                        if (cardInfo.getChineseCommercialCode().length() < (k + 2) * commCodeNum) {
                            continue;
                        }

                        // Skips the surname group, then takes group k; e.g. code "000011112222"
                        // with k = 1 compares "2222". Spaces in the code, if any, shift these
                        // offsets, because the code is filtered only later in correction.
                        if ((cardInfo.getChineseCommercialCode().substring(commCodeNum)).substring(k * commCodeNum, k * commCodeNum + commCodeNum).equals(keywordArray_AllChiNameCode[i][1])) {
                            cName[k] = keywordArray_AllChiNameCode[i][2].charAt(0);
                            // The name is rebuilt after each hit, and later table rows test the
                            // updated cName, so a replaced character can be matched again by a
                            // later row.
                            cardInfo.setChineseName(cardInfo.getChineseName().charAt(0) + String.valueOf(cName));
                        }
                    }
                }
            } else {
                return cardInfo;
            }
        } catch (Exception e) {
            // 修正失敗時保留原值
        }
        return cardInfo;
    }

    /**
     * 逗號右邊
     * 將英文名進行關鍵字修正，更換為修正後之名字
     */
    public static CardInfo keywordAutoCorrectInEngGivenName(Context context, CardInfo cardInfo) {
        // Without a comma the given name cannot be separated from the surname.
        if (cardInfo.getCardHolderName() == null || !cardInfo.getCardHolderName().contains(",")) {
            return cardInfo;
        }

        HashMap<String, String> keywordMap = initKeywordListForEngGivenName(context);
        // givenName runs from the first comma to the end and includes the comma itself.
        String givenName = cardInfo.getCardHolderName().substring(
                cardInfo.getCardHolderName().indexOf(","),
                cardInfo.getCardHolderName().length()
        );
        // Each key is replaced wherever it occurs in that part, not only as a whole word, and
        // replacements can feed later entries depending on HashMap iteration order.
        for (Map.Entry<String, String> stringStringEntry : keywordMap.entrySet()) {
            if (givenName.contains(stringStringEntry.getKey())) {
                givenName = givenName.replace(
                        stringStringEntry.getKey(),
                        stringStringEntry.getValue()
                );
            }
        }
        // The surname before the comma is kept exactly and joined to the corrected part.
        cardInfo.setCardHolderName(cardInfo.getCardHolderName().substring(0, cardInfo.getCardHolderName().indexOf(",")) + givenName);
        return cardInfo;
    }

    /**
     * 檢查右數第3個字元是否為C，是則改為(
     */
    public static CardInfo last3rdSymbolInID_C(CardInfo cardInfo) {
        // An empty number is returned as is.
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        int hkidSize = cardInfo.getHkidCardNumber().length();

        // Looks at the third character from the right, where "(" belongs in "(x)".
        if (hkidSize >= 3
                && (cardInfo.getHkidCardNumber().charAt(hkidSize - 3) == 'c'
                || cardInfo.getHkidCardNumber().charAt(hkidSize - 3) == 'C')) {

            // Keeps the last two characters; e.g. "A123456C7)" (size 10) becomes "A123456" + "(" +
            // "7)" = "A123456(7)".
            cardInfo.setHkidCardNumber(
                    cardInfo.getHkidCardNumber().substring(0, hkidSize - 3) +
                            "(" +
                            cardInfo.getHkidCardNumber().substring(hkidSize - 2, hkidSize));

        }

        return cardInfo;
    }

    /**
     * 右數第三個字元是否為K，是則改為1(
     */
    public static CardInfo last3rdSymbolInID_K(CardInfo cardInfo) {
        // Runs after the C rule, so a number already fixed there has "(" in this position and does
        // not match.
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        int hkidSize = cardInfo.getHkidCardNumber().length();
        if (hkidSize >= 3
                && (cardInfo.getHkidCardNumber().charAt(hkidSize - 3) == 'K'
                || cardInfo.getHkidCardNumber().charAt(hkidSize - 3) == 'k')) {

            // Inserts one extra character: "A12345K7)" becomes "A12345" + "1(" + "7)" =
            // "A123451(7)".
            cardInfo.setHkidCardNumber(cardInfo.getHkidCardNumber().substring(0, hkidSize - 3) +
                    "1" +
                    "(" +
                    cardInfo.getHkidCardNumber().substring(hkidSize - 2, hkidSize));
        }
        return cardInfo;
    }

    /**
     * 讀取assets中名稱為fileName的檔案
     */
    public static String readJsonFromAssets(Context context, String fileName) {
        // Null for an empty file name or on IOException; the loaders treat null as a missing
        // table.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            // The whole asset is read into a buffer sized by available() and filled by one read
            // call, then decoded as UTF-8.
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 移除MRZ1第二個字元的<
     */
    public static PassportInfo removeArrowInMRZ1(PassportInfo passportInfo) {
        // Applies only when MRZ1 is exactly 45 characters long; deleting the '<' at index 1 leaves
        // 44.
        if (passportInfo.getMrz1().length() == 45) {
            if (passportInfo.getMrz1().charAt(1) == '<') {
                StringBuilder sb = new StringBuilder(passportInfo.getMrz1());
                sb.deleteCharAt(1);
                passportInfo.setMrz1(sb.toString());
            }
        }
        return passportInfo;
    }

    /**
     * 香港入出境許可證EEP中將I換成1，將O換成0
     */
    public static EepInfo removeCharIAndOInEEP(EepInfo eepInfo) {
        // 將EEP的字串大寫化，並將I替換為1、將O替換為0
        if (!TextUtils.isEmpty(eepInfo.getMrz())) {
            eepInfo.setMrz(eepInfo.getMrz().toUpperCase()
                    .replaceAll("I", "1")
                    .replaceAll("O", "0"));
        }
        // The permit number gets the same uppercase and replace-all treatment as the MRZ.
        if (!TextUtils.isEmpty(eepInfo.getPermitNo())) {
            eepInfo.setPermitNo(eepInfo.getPermitNo().toUpperCase()
                    .replaceAll("I", "1")
                    .replaceAll("O", "0"));
        }
        return eepInfo;
    }

    /**
     * 將passportID中第一個I換成1，第一個O換成0
     */
    public static PassportInfo removeCharIAndOInPassport(PassportInfo passportInfo) {
        // 將passport的字串大寫化，並將第一個I替換為1、第一個O替換為0
        if (!TextUtils.isEmpty(passportInfo.getPassportID())) {
            passportInfo.setPassportID(passportInfo.getPassportID().toUpperCase()
                    .replaceFirst("I", "1")
                    .replaceFirst("O", "0"));
        }
        return passportInfo;
    }

    /**
     * 驗證碼為 i 或 I 時，將HKID中的該字元替換為1
     */
    public static CardInfo removeCharIInHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Needs at least "(x)" to check the three trailing positions.
        String hkidCardNumber = cardInfo.getHkidCardNumber();
        if (hkidCardNumber.length() >= 3) {
            if (hkidCardNumber.charAt(hkidCardNumber.length() - 1) == ')' &&
                    hkidCardNumber.charAt(hkidCardNumber.length() - 3) == '(') {
                // When the check character is i, replace changes every lowercase i in the whole
                // number, e.g. "Ai23456(i)" becomes "A123456(1)"; the uppercase branch behaves the
                // same way for I.
                if (hkidCardNumber.charAt(hkidCardNumber.length() - 2) == 'i') {
                    hkidCardNumber = hkidCardNumber.replace('i', '1');
                } else if (hkidCardNumber.charAt(hkidCardNumber.length() - 2) == 'I') {
                    hkidCardNumber = hkidCardNumber.replace('I', '1');
                }
                // Written back whenever the "(x)" frame is present, changed or not.
                cardInfo.setHkidCardNumber(hkidCardNumber);
            }
        }
        return cardInfo;
    }

    /**
     * 除第一個字元外，將U改為14（右數第二個字元為U時不處理）
     */
    public static CardInfo removeCharUInHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        String hkidCardNumber = cardInfo.getHkidCardNumber();
        // Needs a U after the first character, a length over 2, and no U second from the right,
        // which is the check digit inside "(x)".
        if (hkidCardNumber.substring(1, hkidCardNumber.length()).contains("U") &&
                hkidCardNumber.length() > 2 &&
                hkidCardNumber.charAt(hkidCardNumber.length() - 2) != 'U') {

            char firstChar = hkidCardNumber.charAt(0);
            String otherString = hkidCardNumber.substring(1, hkidCardNumber.length());
            // Each U after the prefix becomes "14", adding one character per U, e.g. "AU23456(7)"
            // becomes "A1423456(7)".
            otherString = otherString.replaceAll("U", "14");
            hkidCardNumber = firstChar + otherString;
        }
        // Written back on every non-empty input, even when nothing changed.
        cardInfo.setHkidCardNumber(hkidCardNumber);

        return cardInfo;
    }

    /**
     * 移除出生日期中的特殊符號
     */
    public static CardInfo removeSpecialCharInBirthday(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getDateOfBirth())) {
            return cardInfo;
        }

        // Uses the digit-and-dash set, after enableYearOnly has already looked at the raw length.
        cardInfo.setDateOfBirth(removeAllSpecialChar(cardInfo.getDateOfBirth(), IDCARD_DATE_OF_BIRTH));
        return cardInfo;
    }

    /**
     * 移除中文名中的非中文字元
     */
    public static CardInfo removeSpecialCharInChineseName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getChineseName())) {
            return cardInfo;
        }
        // Keeps only characters in the U+4E00 to U+9FA5 CJK range; spaces, digits and Latin
        // letters are dropped. The keyword rules earlier in correction saw the unfiltered name.
        cardInfo.setChineseName(cardInfo.getChineseName().replaceAll("[^\\u4e00-\\u9fa5]", ""));
        return cardInfo;
    }

    /**
     * 移除中文商業碼中的特殊符號
     */
    public static CardInfo removeSpecialCharInCommercialCode(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getChineseCommercialCode())) {
            return cardInfo;
        }

        // Keeps digits and spaces; the given-name rule ran earlier on the unfiltered code.
        cardInfo.setChineseCommercialCode(removeAllSpecialChar(cardInfo.getChineseCommercialCode(), IDCARD_CHINESE_COMMERCIAL_CODE));
        return cardInfo;
    }

    /**
     * 清除首次登記日期中的特殊符號
     */
    public static CardInfo removeSpecialCharInFirstReg(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getFirstRegDate())) {
            return cardInfo;
        }

        // Filters first, so the length check below sees only digits and dashes.
        cardInfo.setFirstRegDate(removeAllSpecialChar(cardInfo.getFirstRegDate(), IDCARD_FIRST_REG_DATE));

        if (!cardInfo.getFirstRegDate().contains("-")) {
            // Four digits without a dash are split in the middle, e.g. "0398" becomes "03-98";
            // other lengths are kept as they are.
            if (cardInfo.getFirstRegDate().length() == 4) {
                cardInfo.setFirstRegDate(
                        cardInfo.getFirstRegDate().substring(0, 2) +
                                "-" +
                                cardInfo.getFirstRegDate().substring(2, 4));
            }
        }
        return cardInfo;
    }

    /**
     * 移除性別的符號
     */
    public static CardInfo removeSpecialCharInGender(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getSex())) {
            return cardInfo;
        }

        // May leave an empty string when no F or M is present, and reorganizationInGender then
        // exits early.
        cardInfo.setSex(removeAllSpecialChar(cardInfo.getSex(), IDCARD_GENDER));
        return cardInfo;
    }

    /**
     * 移除HKID的多餘字串
     */
    public static CardInfo removeSpecialCharInHKID(CardInfo cardInfo) {
        //HKID
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // The last HKID step in correction, run after all character repairs.
        cardInfo.setHkidCardNumber(removeAllSpecialChar(cardInfo.getHkidCardNumber(), IDCARD_HKID_CARD_NUMBER));
        return cardInfo;
    }

    /**
     * 取消名字中非英文
     */
    public static CardInfo removeSpecialCharInName(CardInfo cardInfo) {
        //名字
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        // Runs after the digit swaps and keyword rules, so only leftover non-name characters are
        // removed here.
        cardInfo.setCardHolderName(removeAllSpecialChar(cardInfo.getCardHolderName(), IDCARD_CARD_HOLDER_NAME));
        return cardInfo;
    }

    /**
     * 清除日期中的特殊符號
     */
    public static CardInfo removeSpecialCharInReg(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getRegDate())) {
            return cardInfo;
        }

        // Keeps digits and dashes only.
        cardInfo.setRegDate(removeAllSpecialChar(cardInfo.getRegDate(), IDCARD_REG_DATE));
        return cardInfo;
    }

    /**
     * 刪除特殊符號
     */
    public static CardInfo removeSpecialCharInSymbol(CardInfo cardInfo) {
        //刪除特殊符號
        if (TextUtils.isEmpty(cardInfo.getSymbol())) {
            return cardInfo;
        }

        // Runs after the A2 rule, so AZ survives while other digits are removed.
        cardInfo.setSymbol(removeAllSpecialChar(cardInfo.getSymbol(), IDCARD_SYMBOL));
        return cardInfo;
    }

    /**
     * 某些性別的字母次序不從左顯示而是從右顯示
     */
    public static CardInfo reorganizationInGender(CardInfo cardInfo) {
        //某些性別次序並不是從左顯示，而是由右顯示
        if (TextUtils.isEmpty(cardInfo.getSex())) {
            return cardInfo;
        }

        // Reversing makes the rightmost letter decide, e.g. "MF" reversed is "FM" and gives "F".
        String gender = (new StringBuilder(cardInfo.getSex()).reverse()).toString();
        if (gender.length() >= 1) {
            if (gender.charAt(0) == 'F' || gender.charAt(0) == 'f') {
                cardInfo.setSex("F");
            } else if (gender.charAt(0) == 'M' || gender.charAt(0) == 'm') {
                cardInfo.setSex("M");
            } else {
                // Searches the reversed string for the first F or M; until one is found the sex is
                // set to the reversed string's first character, which is the final value if none
                // appears.
                for (int i = 0; i < gender.length(); i++) {
                    if (gender.charAt(i) == 'f' || gender.charAt(i) == 'F') {
                        cardInfo.setSex("F");
                        break;
                    } else if (gender.charAt(i) == 'm' || gender.charAt(i) == 'M') {
                        cardInfo.setSex("M");
                        break;
                    } else {
                        cardInfo.setSex(gender.charAt(0) + "");//都找不到則選第一個判別
                    }
                }
            }
        }
        return cardInfo;
    }

    /**
     * 若驗證碼有B，將其替換為8
     */
    public static CardInfo replaceBWith8InCheckDigitOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // pos stays -1 unless a B is found, and that decides whether the number is written back.
        int pos = -1;
        // Reversing puts the check digit near the front: "A123456(B)" becomes ")B(654321A".
        String hkid = (new StringBuilder(cardInfo.getHkidCardNumber()).reverse()).toString();

        // 反轉後，驗證碼位於 ( 之前
        if (hkid.contains("(")) {
            //check digit
            if (hkid.contains("B")) {
                // indexOf finds the first B in the reversed string, which is the rightmost B in
                // the number.
                pos = hkid.indexOf("B");
                if (pos != -1) {
                    // Replaced only when that B lies before "(" in reversed order: ")B(654321A"
                    // has B at 1 and "(" at 2, giving "A123456(8)".
                    if (pos < hkid.indexOf("(")) {
                        hkid = hkid.replaceFirst("B", "8");
                    }
                }
            }
        } else {
            // 只有 ) 時，驗證碼緊接在 ) 之後
            if (hkid.contains(")")) {
                if (hkid.contains("B")) {
                    pos = hkid.indexOf("B");
                    if (pos != -1) {
                        // With no "(", the B must come right after ")" in reversed order:
                        // "A123456B)" reversed is ")B654321A", with ")" at 0 and B at 1.
                        if (pos - 1 == hkid.indexOf(")")) {
                            hkid = hkid.replaceFirst("B", "8");
                        }
                    }
                }
            }
        }

        // Written back whenever a B was found, even if it was not replaced; reversing twice
        // restores the original order.
        if (pos != -1) {
            cardInfo.setHkidCardNumber((new StringBuilder(hkid).reverse()).toString());
        }
        return cardInfo;
    }

    /**
     * 第一個字是否為2，改為 Z
     */
    public static CardInfo replaceChar2WithZInTheFirstCharOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // A non-empty number guarantees index 0 exists.
        char[] hkidChar = cardInfo.getHkidCardNumber().toCharArray();
        // e.g. "2123456(7)" becomes "Z123456(7)"; a 2 elsewhere is kept.
        if (hkidChar[0] == '2') {
            hkidChar[0] = 'Z';
            cardInfo.setHkidCardNumber(String.valueOf(hkidChar));
        }
        return cardInfo;
    }

    /**
     * 若票證類別含A2，改為AZ
     */
    public static CardInfo replaceCharInSymbol(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getSymbol())) {
            return cardInfo;
        }

        String symbol = cardInfo.getSymbol();

        if (symbol.contains("A2")) {
            // Every A2 in the symbol becomes AZ, not only the first.
            symbol = symbol.replace("A2", "AZ");
            cardInfo.setSymbol(symbol);
        }
        return cardInfo;
    }

    /**
     * 驗證碼為 L 或 l 時改為1，如 (L) => (1)
     */
    public static CardInfo replaceCharLOrlWith1InTheValidatorOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        char[] hkidChar = cardInfo.getHkidCardNumber().toCharArray();
        // Format --> (L) (l)
        if (hkidChar.length >= 3
                && ((hkidChar[hkidChar.length - 3] == '(' && hkidChar[hkidChar.length - 2] == 'L' && hkidChar[hkidChar.length - 1] == ')')
                || (hkidChar[hkidChar.length - 3] == '(' && hkidChar[hkidChar.length - 2] == 'l' && hkidChar[hkidChar.length - 1] == ')'))) {
            hkidChar[hkidChar.length - 2] = '1';
        }
        // Written back on every non-empty input, changed or not.
        cardInfo.setHkidCardNumber(String.valueOf(hkidChar));
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 8 => B
     */
    public static CardInfo replaceDigitEightInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 8 found triggers a replace of every 8, so later iterations find none; e.g.
        // "CHAN, 8EN" becomes "CHAN, BEN".
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '8') {
                holderName = holderName.replace("8", "B");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 5 => s
     */
    public static CardInfo replaceDigitFiveInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 5 found turns all 5s into lowercase s.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '5') {
                holderName = holderName.replace("5", "s");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 1 => i
     */
    public static CardInfo replaceDigitOneInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 1 found turns all 1s into lowercase i; correction runs this before the keyword
        // lookups, so the tables see letters.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '1') {
                holderName = holderName.replace("1", "i");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 7 => T
     */
    public static CardInfo replaceDigitSevenInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 7 found turns all 7s into uppercase T.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '7') {
                holderName = holderName.replace("7", "T");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 6 => G
     */
    public static CardInfo replaceDigitSixInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 6 found turns all 6s into uppercase G.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '6') {
                holderName = holderName.replace("6", "G");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 2 => z
     */
    public static CardInfo replaceDigitTwoInName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 2 found turns all 2s into lowercase z.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '2') {
                holderName = holderName.replace("2", "z");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 英文姓名中數字縮寫替換
     * <br> * 0 => o
     */
    public static CardInfo replaceDigitZeroInName(CardInfo cardInfo) {
        //在姓名中所有0字母以o取代
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // The first 0 found turns all 0s into lowercase o; this is the first step correction runs.
        for (int i = 0; i < holderName.length(); i++) {
            if (holderName.charAt(i) == '0') {
                holderName = holderName.replace("0", "o");
            }
        }
        cardInfo.setCardHolderName(holderName);
        return cardInfo;
    }

    /**
     * 若驗證碼有G，將其替換為6
     */
    public static CardInfo replaceGWith6InCheckDigitOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Same reversed-string search as the B rule, here with G turned into 6.
        String hkid = (new StringBuilder(cardInfo.getHkidCardNumber()).reverse()).toString();
        int pos = -1;
        // 反轉後，驗證碼位於 ( 之前
        if (hkid.contains("(")) {
            //check digit
            if (hkid.contains("G")) {
                pos = hkid.indexOf("G");
                if (pos != -1) {
                    // Only a G between ")" and "(" in the reversed string changes, so a leading
                    // prefix G from firstAlphaBetInID, which ends up last after reversing, is
                    // kept.
                    if (pos < hkid.indexOf("(")) {
                        hkid = hkid.replaceFirst("G", "6");
                    }
                }
            }
        } else {
            // 只有 ) 時，驗證碼緊接在 ) 之後
            if (hkid.contains(")")) {
                if (hkid.contains("G")) {
                    pos = hkid.indexOf("G");
                    if (pos != -1) {
                        if (pos - 1 == hkid.indexOf(")")) {
                            hkid = hkid.replaceFirst("G", "6");
                        }
                    }
                }
            }
        }

        // Written back whenever a G was found, replaced or not.
        if (pos != -1) {
            cardInfo.setHkidCardNumber((new StringBuilder(hkid).reverse()).toString());
        }
        return cardInfo;
    }

    // 名字中所有 nq 替換為 ng
    public static CardInfo replaceNqToNgInLastName(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String holderName = cardInfo.getCardHolderName();
        // Applies across the whole holder name, not only the surname, and is case-sensitive, so
        // "NQ" is kept.
        cardInfo.setCardHolderName(holderName.replaceAll("nq", "ng"));
        return cardInfo;
    }

    /**
     * 若驗證碼有O或者o，將其替換為0
     */
    public static CardInfo replaceOWith0InCheckDigitOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Same reversed check-digit search as the B rule, with O or o turned into 0.
        String hkid = (new StringBuilder(cardInfo.getHkidCardNumber()).reverse()).toString();
        int pos = -1;

        // 反轉後，驗證碼位於 ( 之前
        if (hkid.contains("(")) {
            //check digit
            if (hkid.contains("o")) {
                // When any lowercase o exists it alone is tested, even if it lies outside the
                // check digit; an uppercase O is tested only when no lowercase o is present.
                pos = hkid.indexOf("o");
                if (pos != -1) {
                    if (pos < hkid.indexOf("(")) {
                        hkid = hkid.replaceFirst("o", "0");
                    }
                }
            } else {
                if (hkid.contains("O")) {
                    pos = hkid.indexOf("O");
                    if (pos != -1) {
                        if (pos < hkid.indexOf("(")) {
                            hkid = hkid.replaceFirst("O", "0");
                        }
                    }
                }
            }
        } else {
            // 只有 ) 時，驗證碼緊接在 ) 之後
            if (hkid.contains(")")) {
                if (hkid.contains("o")) {
                    pos = hkid.indexOf("o");
                    if (pos != -1) {
                        if (pos - 1 == hkid.indexOf(")")) {
                            hkid = hkid.replaceFirst("o", "0");
                        }
                    }
                } else {
                    if (hkid.contains("O")) {
                        pos = hkid.indexOf("O");
                        if (pos != -1) {
                            if (pos - 1 == hkid.indexOf(")")) {
                                hkid = hkid.replaceFirst("O", "0");
                            }
                        }
                    }
                }
            }
        }

        // Written back whenever an o or O was found, replaced or not.
        if (pos != -1) {
            cardInfo.setHkidCardNumber((new StringBuilder(hkid).reverse()).toString());
        }
        return cardInfo;
    }

    /**
     * 若驗證碼有Z或z，將其替換為2
     */
    public static CardInfo replaceZWith2InCheckDigitOfHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        int pos = -1;
        // Runs after the first-character 2-to-Z rule. In reversed order a prefix Z comes last, so
        // "Z123456(Z)" reversed is ")Z(654321Z" and replaceFirst changes only the check digit,
        // giving "Z123456(2)".
        String hkid = (new StringBuilder(cardInfo.getHkidCardNumber()).reverse()).toString();

        // 反轉後，驗證碼位於 ( 之前
        if (hkid.contains("(")) {
            //check digit
            if (hkid.contains("z")) {
                // A lowercase z takes priority; an uppercase Z is tested only when no lowercase z
                // exists.
                pos = hkid.indexOf("z");
                if (pos != -1) {
                    if (pos < hkid.indexOf("(")) {
                        hkid = hkid.replaceFirst("z", "2");
                    }
                }
            } else {
                if (hkid.contains("Z")) {
                    pos = hkid.indexOf("Z");
                    if (pos != -1) {
                        if (pos < hkid.indexOf("(")) {
                            hkid = hkid.replaceFirst("Z", "2");
                        }
                    }
                }
            }
        } else {
            // 只有 ) 時，驗證碼緊接在 ) 之後
            if (hkid.contains(")")) {
                if (hkid.contains("z")) {
                    pos = hkid.indexOf("z");
                    if (pos != -1) {
                        if (pos - 1 == hkid.indexOf(")")) {
                            hkid = hkid.replaceFirst("z", "2");
                        }
                    }
                } else {
                    if (hkid.contains("Z")) {
                        pos = hkid.indexOf("Z");
                        if (pos != -1) {
                            if (pos - 1 == hkid.indexOf(")")) {
                                hkid = hkid.replaceFirst("Z", "2");
                            }
                        }
                    }
                }
            }
        }

        // Written back whenever a z or Z was found, replaced or not.
        if (pos != -1) {
            cardInfo.setHkidCardNumber((new StringBuilder(hkid).reverse()).toString());
        }
        return cardInfo;
    }

    /**
     * 清除空格
     */
    public static CardInfo spaceInID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Removes every space, e.g. "A123456 (7)" becomes "A123456(7)", so the position-based
        // rules that follow line up.
        if (cardInfo.getHkidCardNumber().contains(" ")) {
            cardInfo.setHkidCardNumber(cardInfo.getHkidCardNumber().replace(" ", ""));
        }
        return cardInfo;
    }

    /**
     * 將HKID大寫
     */
    public static CardInfo upperHKID(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getHkidCardNumber())) {
            return cardInfo;
        }

        // Uppercases the whole number, including the check digit inside the parentheses.
        cardInfo.setHkidCardNumber(cardInfo.getHkidCardNumber().toUpperCase());
        return cardInfo;
    }

    /**
     * 逗號左邊英文姓含 - 時轉為大寫；姓名無逗號時全部轉為大寫
     */
    public static CardInfo convertEngSurNameToUppercase(CardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.getCardHolderName())) {
            return cardInfo;
        }

        String cardHname;
        // With a comma only the surname may change; with no comma the whole name is uppercased.
        if (cardInfo.getCardHolderName().contains(",")) {
            String engSerName = cardInfo.getCardHolderName().substring(0, cardInfo.getCardHolderName().indexOf(","));
            engSerName = engSerName.toUpperCase();

            // Without a hyphen the original name is kept, and the uppercased copy is discarded.
            if (!engSerName.contains("-")) { // Only When the surName contains "-" => All Character will turn to Upper-Case
                return cardInfo;
            }

            // e.g. "Lee-chan, Tai" becomes "LEE-CHAN, Tai"; the comma and given name keep their
            // case.
            cardHname = (new StringBuilder(engSerName).append(cardInfo.getCardHolderName()
                    .substring(cardInfo.getCardHolderName().indexOf(",")))).toString();
        } else {
            cardHname = cardInfo.getCardHolderName().toUpperCase();
        }

        cardInfo.setCardHolderName(cardHname);
        return cardInfo;
    }
}

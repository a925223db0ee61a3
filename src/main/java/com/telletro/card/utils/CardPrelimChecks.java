package com.telletro.card.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.PassportInfo;
import com.telletro.card.model.RawDataAttribute;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The preliminary "is this a valid card" decisions taken after OCR and correction: each isInvalid*
 * is true when the captured image is missing or the recognised fields are missing or malformed
 * (wrong number format or check digit). The capture screens then offer a recapture.
 */
public final class CardPrelimChecks {
    private static final Pattern HKID = Pattern.compile("^([A-Z]{1,2})([0-9]{6})\\(([0-9A])\\)$");
    private static final Pattern MACAU_ID = Pattern.compile("^([1578])([0-9]{6})\\(([0-9])\\)$");
    private static final Pattern CN_ID = Pattern.compile("^[0-9]{17}[0-9X]$");
    private static final Pattern EEP_NO = Pattern.compile("^[A-Z][0-9A-Z][0-9]{7}$");

    private CardPrelimChecks() {
    }

    /** HKID 2003 card (front captured at one angle). */
    public static boolean isInvalid03Card(Context context, Map<RawDataAttribute, CardContent> contents, CardInfo info) {
        return !hasFront(contents) || isInvalidHkid(info);
    }

    /** HKID 2003 card of the face-verification flow. */
    public static boolean isInvalid03FvCard(Context context, Map<RawDataAttribute, CardContent> contents, CardInfo info) {
        return !hasFront(contents) || isInvalidHkid(info);
    }

    /** HKID 2018 card. */
    public static boolean isInvalid18Card(Context context, Map<RawDataAttribute, CardContent> contents, CardInfo info) {
        return !hasFront(contents) || isInvalidHkid(info);
    }

    /** HKID 2003 card of a single capture (front only). */
    public static boolean isInvalidSingle03FvCard(Context context, Map<RawDataAttribute, CardContent> contents, CardInfo info) {
        return isInvalid03FvCard(context, contents, info);
    }

    /** HKID 2018 card of a single capture (front only). */
    public static boolean isInvalidSingle18Card(Context context, Map<RawDataAttribute, CardContent> contents, CardInfo info) {
        return isInvalid18Card(context, contents, info);
    }

    /** Mainland China resident identity card (second generation). */
    public static boolean isInvalidCnCard(CnGen2Info info) {
        if (info == null || TextUtils.isEmpty(info.getChineseName()) || info.cnNumber == null) {
            return true;
        }
        return !isValidCnIdNumber(info.cnNumber.trim().toUpperCase());
    }

    /** Exit-Entry Permit: holder name, permit number and MRZ must be there. */
    public static boolean isInvalidEep(EepInfo info) {
        if (info == null || TextUtils.isEmpty(info.getCardHolderName()) || TextUtils.isEmpty(info.mrz)
                || info.permitNo == null) {
            return true;
        }
        return !EEP_NO.matcher(info.permitNo.trim().toUpperCase()).matches();
    }

    /** Macau resident identity card. */
    public static boolean isInvalidMacauIDCard(Context context, Map<RawDataAttribute, CardContent> contents, MacauIDInfo info) {
        if (!hasFront(contents) || info == null || TextUtils.isEmpty(info.getEnglishName())
                || TextUtils.isEmpty(info.getDateOfBirth()) || info.macauIdCardNumber == null) {
            return true;
        }
        return !MACAU_ID.matcher(info.macauIdCardNumber.replace(" ", "")).matches();
    }

    /** True when the card number does not stand in the first MRZ line of the card's back. */
    public static boolean isInvalidMacauIDMrzIdNo(MacauIDInfo info) {
        if (info == null || info.macauIdCardNumber == null || info.mrz1 == null) {
            return true;
        }
        Matcher m = MACAU_ID.matcher(info.macauIdCardNumber.replace(" ", ""));
        if (!m.matches()) {
            return true;
        }
        return !info.mrz1.contains(m.group(1) + m.group(2) + m.group(3));
    }

    /** Chinese passport: a valid MRZ issued by CHN. */
    public static boolean isInvalidCnPassport(PassportInfo info) {
        return isInvalidGenericPassport(info) || !info.mrz1.startsWith("P") || !"CHN".equals(info.mrz1.substring(2, 5));
    }

    /** Any ICAO 9303 passport: the MRZ's second line must carry valid check digits. */
    public static boolean isInvalidGenericPassport(PassportInfo info) {
        if (info == null || TextUtils.isEmpty(info.passportID) || info.mrz1 == null || info.mrz2 == null
                || info.mrz1.length() != 44 || info.mrz2.length() != 44) {
            return true;
        }
        String line = info.mrz2;
        return !mrzCheck(line.substring(0, 9), line.charAt(9))
                || !mrzCheck(line.substring(13, 19), line.charAt(19))
                || !mrzCheck(line.substring(21, 27), line.charAt(27));
    }

    /** True when the captured image is missing (no template to match). */
    public static boolean failedMatchTemplateChecking(Context context, CardContent content) {
        return content == null || content.mImage == null;
    }

    /** True when the captured back image of a 2018 card is missing. */
    public static boolean failedMatchTemplateChecking18(Context context, CardContent content) {
        return content == null || content.mImage == null;
    }

    private static boolean hasFront(Map<RawDataAttribute, CardContent> contents) {
        return contents != null && contents.get(RawDataAttribute.CARD_FRONT) != null;
    }

    private static boolean isInvalidHkid(CardInfo info) {
        if (info == null || TextUtils.isEmpty(info.getCardHolderName()) || TextUtils.isEmpty(info.getDateOfBirth())
                || info.hkidCardNumber == null) {
            return true;
        }
        return !isValidHkidNumber(info.hkidCardNumber.replace(" ", "").toUpperCase());
    }

    /** HKID number "A123456(7)": letters count 1..26 (a blank first letter 36), weights 9..2, mod 11. */
    static boolean isValidHkidNumber(String number) {
        Matcher m = HKID.matcher(number);
        if (!m.matches()) {
            return false;
        }
        String letters = m.group(1);
        String digits = m.group(2);
        int sum = letters.length() == 2
                ? 9 * (letters.charAt(0) - 'A' + 10) + 8 * (letters.charAt(1) - 'A' + 10)
                : 9 * 36 + 8 * (letters.charAt(0) - 'A' + 10);
        for (int i = 0; i < 6; i++) {
            sum += (7 - i) * (digits.charAt(i) - '0');
        }
        int check = (11 - sum % 11) % 11;
        char expected = check == 10 ? 'A' : (char) ('0' + check);
        return m.group(3).charAt(0) == expected;
    }

    /** GB 11643 identity number: ISO 7064 MOD 11-2 check character. */
    static boolean isValidCnIdNumber(String number) {
        if (!CN_ID.matcher(number).matches()) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += weights[i] * (number.charAt(i) - '0');
        }
        char expected = "10X98765432".charAt(sum % 11);
        return number.charAt(17) == expected;
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; digits, letters A=10..Z=35, filler 0. */
    static boolean mrzCheck(String field, char checkDigit) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int v;
            if (c >= '0' && c <= '9') {
                v = c - '0';
            } else if (c >= 'A' && c <= 'Z') {
                v = c - 'A' + 10;
            } else {
                v = 0;
            }
            sum += v * weights[i % 3];
        }
        return checkDigit == (char) ('0' + sum % 10);
    }
}

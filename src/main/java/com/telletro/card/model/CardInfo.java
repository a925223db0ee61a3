/*
 * Holds the text fields read from a card, plus a CardType, and lets Android pass them between
 * components as a Parcelable. Date of birth, sex and Chinese name live in the parent CardResult
 * and are reached through its getters and setters; the other fields are declared here.
 * writeToParcel packs everything into one 12-slot string array, and the Parcel constructor, used
 * by CREATOR, unpacks it by the same slot numbers, so the two must change together. The last slot
 * holds the card type by name.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.card.CardType;

import app.model.CardResult;

public class CardInfo extends CardResult implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from what writeToParcel wrote, and
     * newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final CardInfo createFromParcel(Parcel parcel) {
            return new CardInfo(parcel);
        }

        @Override
        public final CardInfo[] newArray(int i) {
            return new CardInfo[i];
        }
    };
    public String cardHolderName;
    public String chineseCommercialCode;
    public String permanentResident;
    public String symbol;
    public String firstRegDate;
    public String regDate;
    public String hkidCardNumber;
    public String chineseNameCCC;
    /**
     * Both non-parcel constructors set this to CardType.UNKNOWN, and the parcel constructor fills
     * it through valueOf, so it is null only after null is assigned through setCardType or the
     * public field.
     */
    public CardType cardType;
    /**
     * Leaves all string fields null; only cardType gets a value, CardType.UNKNOWN.
     */
    public CardInfo() {
        cardType = CardType.UNKNOWN;
    }

    /**
     * Slots map to fields in this order: cardHolderName, chineseCommercialCode, dateOfBirth, sex,
     * permanentResident, symbol, firstRegDate, regDate, hkidCardNumber, chineseName,
     * chineseNameCCC, cardType. The array size of 12 matches what writeToParcel writes.
     */
    public CardInfo(Parcel parcel) {
        String[] entryValues = new String[12];
        parcel.readStringArray(entryValues);
        this.cardHolderName = entryValues[0];
        this.chineseCommercialCode = entryValues[1];
        setDateOfBirth(entryValues[2]);
        setSex(entryValues[3]);
        this.permanentResident = entryValues[4];
        this.symbol = entryValues[5];
        this.firstRegDate = entryValues[6];
        this.regDate = entryValues[7];
        this.hkidCardNumber = entryValues[8];
        setChineseName(entryValues[9]);
        this.chineseNameCCC = entryValues[10];
        // CardType.valueOf throws IllegalArgumentException when slot 11 is not a constant name,
        // and NullPointerException when it is null.
        this.cardType = CardType.valueOf(entryValues[11]);
    }

    /**
     * The argument order differs from the parcel order: permanentResident comes first and sex
     * comes eighth. cardType starts as CardType.UNKNOWN until setCardType is called.
     */
    public CardInfo(String permanentResident,
                    String cardHolderName,
                    String chineseCommercialCode,
                    String dateOfBirth,
                    String symbol,
                    String firstRegDate,
                    String regDate,
                    String sex,
                    String hkidCardNumber,
                    String chineseName,
                    String chineseNameCCC) {
        this.cardHolderName = cardHolderName;
        setChineseName(chineseName);
        setDateOfBirth(dateOfBirth);
        setSex(sex);
        this.chineseCommercialCode = chineseCommercialCode;
        this.permanentResident = permanentResident;
        this.symbol = symbol;
        this.firstRegDate = firstRegDate;
        this.regDate = regDate;
        this.hkidCardNumber = hkidCardNumber;
        this.chineseNameCCC = chineseNameCCC;
        cardType = CardType.UNKNOWN;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getChineseCommercialCode() {
        return chineseCommercialCode;
    }

    public String getChineseNameCCC() {
        return chineseNameCCC;
    }

    public String getFirstRegDate() {
        return firstRegDate;
    }

    public String getHkidCardNumber() {
        return hkidCardNumber;
    }

    public String getPermanentResident() {
        return permanentResident;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public void setChineseCommercialCode(String chineseCommercialCode) {
        this.chineseCommercialCode = chineseCommercialCode;
    }

    public void setChineseNameCCC(String chineseNameCCC) {
        this.chineseNameCCC = chineseNameCCC;
    }

    public void setFirstRegDate(String firstRegDate) {
        this.firstRegDate = firstRegDate;
    }

    public void setHkidCardNumber(String hkidCardNumber) {
        this.hkidCardNumber = hkidCardNumber;
    }

    public void setPermanentResident(String permanentResident) {
        this.permanentResident = permanentResident;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field needs a new slot here and in the Parcel constructor, with the array size
        // raised on both sides; otherwise the reader would take values from the wrong slot.
        String[] strArr = new String[12];
        strArr[0] = cardHolderName;
        strArr[1] = chineseCommercialCode;
        strArr[2] = getDateOfBirth();
        strArr[3] = getSex();
        strArr[4] = permanentResident;
        strArr[5] = symbol;
        strArr[6] = firstRegDate;
        strArr[7] = regDate;
        strArr[8] = hkidCardNumber;
        strArr[9] = getChineseName();
        strArr[10] = chineseNameCCC;
        // Throws NullPointerException if cardType is null. The reader uses valueOf, so toString
        // must give the constant's name.
        strArr[11] = cardType.toString();
        parcel.writeStringArray(strArr);
    }
}

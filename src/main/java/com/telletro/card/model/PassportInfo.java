/*
 * Card-reading result that holds a passport ID, names, country codes, dates, places and two MRZ
 * lines, extending CardResult and implementing Parcelable. Three inherited values, eleven fields
 * of its own and the card type travel as one 15-string array, and writeToParcel and the Parcel
 * constructor must share its index order. The non-parcel constructors start cardType at UNKNOWN,
 * and setValidityDate builds the validity field from a begin date and an end date.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.card.CardType;

import app.model.CardResult;

public class PassportInfo extends CardResult implements Parcelable {
    public static final Creator<PassportInfo> CREATOR = new Creator() {
        public PassportInfo createFromParcel(Parcel parcel) {
            return new PassportInfo(parcel);
        }

        public PassportInfo[] newArray(int size) {
            return new PassportInfo[size];
        }
    };
    public CardType cardType;
    public String countryCode;
    public String englishName;
    public String expirationDate;
    public String issueCountryCode;
    public String issueDate;
    public String mrz1;
    public String mrz2;
    public String passportID;
    public String placeOfBirth;
    public String placeOfIssue;
    public String validityDate;

    /**
     * Only cardType is set; the string fields stay null until their setters run.
     */
    public PassportInfo() {
        this.cardType = CardType.UNKNOWN;
    }

    /**
     * Reads 15 slots, and Parcel.readStringArray throws if the written array length differs. A new
     * field therefore needs this size, the indices below and writeToParcel changed together.
     */
    public PassportInfo(Parcel parcel) {
        String[] values = new String[15];
        parcel.readStringArray(values);

        // Slots 0 to 2 go through inherited CardResult setters; the rest are plain field
        // assignments.
        setChineseName(values[0]);
        setSex(values[1]);
        setDateOfBirth(values[2]);
        this.passportID = values[3];
        this.issueCountryCode = values[4];
        this.englishName = values[5];
        this.mrz1 = values[6];
        this.mrz2 = values[7];
        this.countryCode = values[8];
        this.expirationDate = values[9];
        this.validityDate = values[10];
        this.issueDate = values[11];
        this.placeOfBirth = values[12];
        this.placeOfIssue = values[13];
        // Slot 14 must hold an exact CardType constant name, because a null or unknown name makes
        // valueOf throw.
        this.cardType = CardType.valueOf(values[14]);
    }

    /**
     * cardType starts as CardType.UNKNOWN until setCardType is called. Parameter order differs
     * from the parcel order.
     */
    public PassportInfo(String passportID, String chineseName, String englishName, String sex, String dateOfBirth, String issueCountryCode, String expirationDate, String mrz1, String mrz2, String countryCode, String validityDate, String issueDate, String placeOfBirth, String placeOfIssue) {
        setChineseName(chineseName);
        setSex(sex);
        setDateOfBirth(dateOfBirth);
        this.passportID = passportID;
        this.issueCountryCode = issueCountryCode;
        this.englishName = englishName;
        this.mrz1 = mrz1;
        this.mrz2 = mrz2;
        this.countryCode = countryCode;
        this.expirationDate = expirationDate;
        this.validityDate = validityDate;
        this.issueDate = issueDate;
        this.placeOfBirth = placeOfBirth;
        this.placeOfIssue = placeOfIssue;
        this.cardType = CardType.UNKNOWN;
    }

    /**
     * Only strings are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getIssueCountryCode() {
        return this.issueCountryCode;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getMrz1() {
        return this.mrz1;
    }

    public String getMrz2() {
        return this.mrz2;
    }

    public String getPassportID() {
        return this.passportID;
    }

    public String getPlaceOfBirth() {
        return this.placeOfBirth;
    }

    public String getPlaceOfIssue() {
        return this.placeOfIssue;
    }

    public String getValidityDate() {
        return this.validityDate;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setIssueCountryCode(String issueCountryCode) {
        this.issueCountryCode = issueCountryCode;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMrz1(String mrz1) {
        this.mrz1 = mrz1;
    }

    public void setMrz2(String mrz2) {
        this.mrz2 = mrz2;
    }

    public void setPassportID(String passportID) {
        this.passportID = passportID;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    /**
     * With an empty beginDate, endDate is stored as given, without filtering. Otherwise each date
     * keeps only digits and dots, and the two are joined with a hyphen: beginDate "2015/03/01" and
     * endDate "2025.02.28 " give "20150301-2025.02.28". A null beginDate throws
     * NullPointerException, and so does a null endDate on the second path.
     */
    public void setValidityDate(String beginDate, String endDate) {
        if (beginDate.isEmpty()) {
            this.validityDate = endDate;
            return;
        }
        this.validityDate = (beginDate.replaceAll("[^0-9.]", "") + "-"
                + endDate.replaceAll("[^0-9.]", ""));
    }

    /**
     * Order is Chinese name, sex, birth date, passport ID, issue country code, English name, mrz1,
     * mrz2, country code, expiration, validity, issue date, birth place, issue place, card type.
     * This differs from the constructor argument order but must match the Parcel constructor, and
     * a null cardType throws here.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringArray(new String[]{getChineseName(), getSex(),
                getDateOfBirth(), this.passportID, this.issueCountryCode,
                this.englishName, this.mrz1, this.mrz2, this.countryCode,
                this.expirationDate, this.validityDate, this.issueDate,
                this.placeOfBirth, this.placeOfIssue,
                this.cardType.toString()});
    }
}

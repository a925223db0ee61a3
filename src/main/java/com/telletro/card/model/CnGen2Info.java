/*
 * Holds the text fields of a card record under the CnGen2 name and lets Android pass them between
 * components as a Parcelable. Chinese name, sex and date of birth are stored in the parent
 * CardResult through its setters; the other seven strings are fields here. writeToParcel writes
 * all ten as one string array, and the Parcel constructor reads them back by position, so the two
 * must keep the same order and length.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.CardResult;

public class CnGen2Info extends CardResult implements Parcelable {
    /**
     * Rebuilds an instance through the Parcel constructor; newArray only sizes arrays.
     */
    public static final Parcelable.Creator<CnGen2Info> CREATOR = new Parcelable.Creator() {
        @Override
        public final CnGen2Info createFromParcel(Parcel parcel) {
            return new CnGen2Info(parcel);
        }

        @Override
        public final CnGen2Info[] newArray(int size) {
            return new CnGen2Info[size];
        }
    };
    public String expirationPeriod;
    public String ethnicity;
    public String address;
    public String cnNumber;
    public String issuingAuthority;
    public String issueDate;
    public String expirationDate;

    /**
     * Leaves the seven fields declared here null. writeToParcel still works on such an instance
     * and writes null entries.
     */
    public CnGen2Info() {

    }

    /**
     * Positions map to chineseName, sex, dateOfBirth, ethnicity, address, cnNumber,
     * expirationPeriod, issuingAuthority, issueDate and expirationDate, the same order that
     * writeToParcel uses.
     */
    public CnGen2Info(Parcel parcel) {
        String[] values = new String[10];
        parcel.readStringArray(values);
        this.setChineseName(values[0]);
        this.setSex(values[1]);
        this.setDateOfBirth(values[2]);
        this.ethnicity = values[3];
        this.address = values[4];
        this.cnNumber = values[5];
        this.expirationPeriod = values[6];
        this.issuingAuthority = values[7];
        this.issueDate = values[8];
        this.expirationDate = values[9];
    }

    /**
     * The argument order is not the parcel order: here ethnicity comes before dateOfBirth, and
     * issuingAuthority before expirationPeriod. All ten are Strings, so a swapped argument
     * compiles and lands in the wrong field.
     */
    public CnGen2Info(String chineseName,
                      String sex,
                      String ethnicity,
                      String dateOfBirth,
                      String address,
                      String cnNumber,
                      String issuingAuthority,
                      String expirationPeriod,
                      String issueDate,
                      String expirationDate) {
        this.setChineseName(chineseName);
        this.setSex(sex);
        this.setDateOfBirth(dateOfBirth);
        this.address = address;

        this.ethnicity = ethnicity;
        this.cnNumber = cnNumber;
        this.expirationPeriod = expirationPeriod;
        this.issuingAuthority = issuingAuthority;
        this.issueDate = issueDate;
        this.expirationDate = expirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCnNumber() {
        return this.cnNumber;
    }

    public String getEthnicity() {
        return this.ethnicity;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getExpirationPeriod() {
        return this.expirationPeriod;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getIssuingAuthority() {
        return this.issuingAuthority;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCnNumber(String cnNumber) {
        this.cnNumber = cnNumber;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationPeriod(String expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Adding a field means giving it a fixed position here and in the Parcel constructor, and
        // raising that constructor's array size from 10.
        String[] values = new String[]{this.getChineseName(), this.getSex(), this.getDateOfBirth(), this.ethnicity, this.address, this.cnNumber, this.expirationPeriod, this.issuingAuthority, this.issueDate, this.expirationDate};
        parcel.writeStringArray(values);

    }
}

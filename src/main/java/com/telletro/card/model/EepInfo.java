/*
 * Card-reading result that extends CardResult and implements Parcelable so it can be written to
 * and rebuilt from a Parcel. The holder name, three inherited values (Chinese name, birth date,
 * sex) and seven fields of its own travel as one 11-string array. writeToParcel writes that array
 * and the Parcel constructor reads it back by fixed index.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.CardResult;

public class EepInfo
  extends CardResult
  implements Parcelable
{
  /**
   * Android calls this to rebuild instances; createFromParcel hands the parcel to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<EepInfo> CREATOR = new Parcelable.Creator()
  {
    public EepInfo createFromParcel(Parcel parcel)
    {
      return new EepInfo(parcel);
    }
    
    public EepInfo[] newArray(int size)
    {
      return new EepInfo[size];
    }
  };
  public String cardHolderName;
  public String expirationDate;
  public String expirationPeriod;
  public String issueDate;
  public String issuePlace;
  public String issuingAuthority;
  public String mrz;
  public String permitNo;
  
  /**
   * Leaves every field declared here null.
   */
  public EepInfo() {}
  
  /**
   * Reads exactly 11 strings, and Parcel.readStringArray throws if the written array has a
   * different length. Adding a field therefore means changing this size, the index order below and
   * writeToParcel together.
   */
  public EepInfo(Parcel parcel)
  {
    String[] values = new String[11];
    parcel.readStringArray(values);
    
    setCardHolderName(values[0]);
    setChineseName(values[1]);
    setDateOfBirth(values[2]);
    setSex(values[3]);
    this.expirationPeriod = values[4];
    this.issuingAuthority = values[5];
    this.issuePlace = values[6];
    this.mrz = values[7];
    this.permitNo = values[8];
    this.issueDate = values[9];
    this.expirationDate = values[10];
  }
  
  /**
   * Argument order differs from the parcel order. For example, permitNo is the fifth argument but
   * sits in slot 8 of the parcel.
   */
  public EepInfo(String cardHolderName, String chineseName, String dateOfBirth, String sex, String permitNo, String expirationPeriod, String issueDate, String expirationDate, String issuePlace, String issuingAuthority, String mrz)
  {
    setChineseName(chineseName);
    setDateOfBirth(dateOfBirth);
    setSex(sex);
    this.cardHolderName = cardHolderName;
    this.permitNo = permitNo;
    this.expirationPeriod = expirationPeriod;
    this.issueDate = issueDate;
    this.expirationDate = expirationDate;
    this.issuePlace = issuePlace;
    this.issuingAuthority = issuingAuthority;
    this.mrz = mrz;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getCardHolderName()
  {
    return this.cardHolderName;
  }
  
  public String getExpirationDate()
  {
    return this.expirationDate;
  }
  
  public String getExpirationPeriod()
  {
    return this.expirationPeriod;
  }
  
  public String getIssueDate()
  {
    return this.issueDate;
  }
  
  public String getIssuePlace()
  {
    return this.issuePlace;
  }
  
  public String getIssuingAuthority()
  {
    return this.issuingAuthority;
  }
  
  public String getMrz()
  {
    return this.mrz;
  }
  
  public String getPermitNo()
  {
    return this.permitNo;
  }
  
  public void setCardHolderName(String cardHolderName)
  {
    this.cardHolderName = cardHolderName;
  }
  
  public void setExpirationDate(String expirationDate)
  {
    this.expirationDate = expirationDate;
  }
  
  public void setExpirationPeriod(String expirationPeriod)
  {
    this.expirationPeriod = expirationPeriod;
  }
  
  public void setIssueDate(String issueDate)
  {
    this.issueDate = issueDate;
  }
  
  public void setIssuePlace(String issuePlace)
  {
    this.issuePlace = issuePlace;
  }
  
  public void setIssuingAuthority(String issuingAuthority)
  {
    this.issuingAuthority = issuingAuthority;
  }
  
  public void setMrz(String mrz)
  {
    this.mrz = mrz;
  }
  
  public void setPermitNo(String permitNo)
  {
    this.permitNo = permitNo;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Slots 0 to 10 must match the Parcel constructor: holder name, Chinese name, birth date and
    // sex, then expiration period, authority, issue place, mrz, permit number, issue date and
    // expiration date.
    parcel.writeStringArray(new String[] { getCardHolderName(), getChineseName(), getDateOfBirth(), getSex(), this.expirationPeriod, this.issuingAuthority, this.issuePlace, this.mrz, this.permitNo, this.issueDate, this.expirationDate });
  }
}

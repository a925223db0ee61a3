/*
 * Card-reading result that holds a card number, names, two commercial-code strings, issue and
 * expiry dates and three MRZ lines, extending CardResult and implementing Parcelable. Three
 * inherited values (Chinese name, birth date, sex), ten fields of its own and the card type travel
 * as one 14-string array, and writeToParcel and the Parcel constructor must agree on every index.
 * The two non-parcel constructors start cardType at CardType.UNKNOWN, while the parcel path
 * restores whatever type was written.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.card.CardType;

import app.model.CardResult;

public class MacauIDInfo
  extends CardResult
  implements Parcelable
{
  /**
   * Android uses this to rebuild instances; createFromParcel hands the parcel to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<MacauIDInfo> CREATOR = new Parcelable.Creator()
  {
    public MacauIDInfo createFromParcel(Parcel parcel)
    {
      return new MacauIDInfo(parcel);
    }
    
    public MacauIDInfo[] newArray(int size)
    {
      return new MacauIDInfo[size];
    }
  };
  public CardType cardType;
  public String chineseCommercialCode;
  public String chineseCommercialCodeToChinese;
  public String dateOfExpiry;
  public String dateOfFirstIssue;
  public String dateOfIssue;
  public String englishName;
  public String macauIdCardNumber;
  public String mrz1;
  public String mrz2;
  public String mrz3;
  
  /**
   * Only cardType is set, so every string field stays null, and writeToParcel writes those nulls
   * as they are.
   */
  public MacauIDInfo()
  {
    this.cardType = CardType.UNKNOWN;
  }
  
  /**
   * The array size must be 14, the length writeToParcel produces, because Parcel.readStringArray
   * throws on a length mismatch.
   */
  public MacauIDInfo(Parcel parcel)
  {
    String[] values = new String[14];
    parcel.readStringArray(values);
    
    // Slots 0, 4 and 6 go through inherited setters; the other slots are assigned directly to
    // fields.
    setChineseName(values[0]);
    this.englishName = values[1];
    this.chineseCommercialCode = values[2];
    this.chineseCommercialCodeToChinese = values[3];
    setDateOfBirth(values[4]);
    this.macauIdCardNumber = values[5];
    setSex(values[6]);
    this.dateOfFirstIssue = values[7];
    this.dateOfIssue = values[8];
    this.dateOfExpiry = values[9];
    this.mrz1 = values[10];
    this.mrz2 = values[11];
    this.mrz3 = values[12];
    // valueOf needs an exact constant name. A null throws NullPointerException and an unknown name
    // throws IllegalArgumentException, so slot 13 must hold what writeToParcel wrote.
    this.cardType = CardType.valueOf(values[13]);
  }
  
  /**
   * cardType starts as CardType.UNKNOWN until setCardType is called.
   */
  public MacauIDInfo(String chineseName, String englishName, String chineseCommercialCode, String chineseCommercialCodeToChinese, String dateOfBirth, String macauIdCardNumber, String sex, String dateOfFirstIssue, String dateOfIssue, String dateOfExpiry, String mrz1, String mrz2, String mrz3)
  {
    setChineseName(chineseName);
    this.englishName = englishName;
    this.chineseCommercialCode = chineseCommercialCode;
    this.chineseCommercialCodeToChinese = chineseCommercialCodeToChinese;
    setDateOfBirth(dateOfBirth);
    this.macauIdCardNumber = macauIdCardNumber;
    setSex(sex);
    this.dateOfFirstIssue = dateOfFirstIssue;
    this.dateOfIssue = dateOfIssue;
    this.dateOfExpiry = dateOfExpiry;
    this.mrz1 = mrz1;
    this.mrz2 = mrz2;
    this.mrz3 = mrz3;
    this.cardType = CardType.UNKNOWN;
  }
  
  /**
   * Only strings are written, so no special content flags are reported.
   */
  public int describeContents()
  {
    return 0;
  }
  
  public CardType getCardType()
  {
    return this.cardType;
  }
  
  public String getChineseCommercialCode()
  {
    return this.chineseCommercialCode;
  }
  
  public String getChineseCommercialCodeToChinese()
  {
    return this.chineseCommercialCodeToChinese;
  }
  
  public String getDateOfExpiry()
  {
    return this.dateOfExpiry;
  }
  
  public String getDateOfFirstIssue()
  {
    return this.dateOfFirstIssue;
  }
  
  public String getDateOfIssue()
  {
    return this.dateOfIssue;
  }
  
  public String getEnglishName()
  {
    return this.englishName;
  }
  
  public String getMacauIdCardNumber()
  {
    return this.macauIdCardNumber;
  }
  
  public String getMrz1()
  {
    return this.mrz1;
  }
  
  public String getMrz2()
  {
    return this.mrz2;
  }
  
  public String getMrz3()
  {
    return this.mrz3;
  }
  
  public void setCardType(CardType cardType)
  {
    this.cardType = cardType;
  }
  
  public void setChineseCommercialCode(String chineseCommercialCode)
  {
    this.chineseCommercialCode = chineseCommercialCode;
  }
  
  public void setChineseCommercialCodeToChinese(String chineseCommercialCodeToChinese)
  {
    this.chineseCommercialCodeToChinese = chineseCommercialCodeToChinese;
  }
  
  public void setDateOfExpiry(String dateOfExpiry)
  {
    this.dateOfExpiry = dateOfExpiry;
  }
  
  public void setDateOfFirstIssue(String dateOfFirstIssue)
  {
    this.dateOfFirstIssue = dateOfFirstIssue;
  }
  
  public void setDateOfIssue(String dateOfIssue)
  {
    this.dateOfIssue = dateOfIssue;
  }
  
  public void setEnglishName(String englishName)
  {
    this.englishName = englishName;
  }
  
  public void setMacauIdCardNumber(String macauIdCardNumber)
  {
    this.macauIdCardNumber = macauIdCardNumber;
  }
  
  public void setMrz1(String mrz1)
  {
    this.mrz1 = mrz1;
  }
  
  public void setMrz2(String mrz2)
  {
    this.mrz2 = mrz2;
  }
  
  public void setMrz3(String mrz3)
  {
    this.mrz3 = mrz3;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Slot 13 stores cardType.toString(), which valueOf can read back only while toString returns
    // the constant name. A null cardType, set through setCardType(null), makes this call throw
    // NullPointerException.
    parcel.writeStringArray(new String[] { getChineseName(), this.englishName, this.chineseCommercialCode, this.chineseCommercialCodeToChinese, getDateOfBirth(), this.macauIdCardNumber, getSex(), this.dateOfFirstIssue, this.dateOfIssue, this.dateOfExpiry, this.mrz1, this.mrz2, this.mrz3, this.cardType.toString() });
  }
}

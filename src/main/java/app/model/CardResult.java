package app.model;

/**
 * Fields common to every card the capture SDK reads (HKID, Macau ID, China ID, EEP, passport):
 * the base of CardInfo, MacauIDInfo, CnGen2Info, EepInfo and PassportInfo.
 */
public class CardResult {
    private String chineseName;
    private String dateOfBirth;
    private String sex;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

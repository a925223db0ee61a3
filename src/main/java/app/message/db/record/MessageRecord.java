package app.message.db.record;

/**
 * One row of MESSAGE_OVERVIEW_RECORD (MessageOverviewRecordDao): the latest message of one type
 * for one user, with its read status ("1" read, "0" not).
 */
public class MessageRecord {
    public Long id;
    public int uin;
    public String mmaId;
    public String msgId;
    public String title;
    public String summary;
    public Long cmsUpdateTime;
    public String type;
    public String lang;
    public String readStatus;

    public MessageRecord(Long id, int uin, String mmaId, String msgId, String title, String summary,
                         Long cmsUpdateTime, String type, String lang, String readStatus) {
        this.id = id;
        this.uin = uin;
        this.mmaId = mmaId;
        this.msgId = msgId;
        this.title = title;
        this.summary = summary;
        this.cmsUpdateTime = cmsUpdateTime;
        this.type = type;
        this.lang = lang;
        this.readStatus = readStatus;
    }
}

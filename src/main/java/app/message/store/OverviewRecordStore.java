package app.message.store;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;

import java.util.List;

import app.message.db.record.MessageRecord;

/** Finds and saves the one overview record per user and message type. */
public final class OverviewRecordStore {
    private OverviewRecordStore() {}

    /** The stored record of this user and type, or null. */
    public static MessageRecord findRecord(MessageOverviewRecordDao dao, int uin, String type) {
        List<MessageRecord> found = dao.queryBuilder()
                .where(MessageOverviewRecordDao.Properties.Uin.eq(uin),
                        MessageOverviewRecordDao.Properties.Type.eq(type))
                .list();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Stores record in place of the user's record of the same type. With markRead false (the
     * overview), a stored "read" mark is kept while no newer message has come.
     */
    public static void saveRecord(MessageOverviewRecordDao dao, int uin, MessageRecord record, boolean markRead) {
        MessageRecord existing = findRecord(dao, uin, record.type);
        if (existing != null) {
            record.id = existing.id;
            if (!markRead && "1".equals(existing.readStatus)) {
                long stored = existing.cmsUpdateTime == null ? -1L : existing.cmsUpdateTime;
                long incoming = record.cmsUpdateTime == null ? -1L : record.cmsUpdateTime;
                if (incoming <= stored) {
                    record.readStatus = "1";
                }
            }
        }
        dao.insertOrReplace(record);
    }
}

package com.soltalio.yflink.module.middleware.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.message.db.DaoSession;
import app.platform.shared.feature.middleware.database.model.message.MessageRecord;

import f0.a.a.a;
import f0.a.a.e_2;
import f0.a.a.f.c_2;

public class MessageOverviewRecordDao extends a {
    public static final String TABLENAME = "MESSAGE_OVERVIEW_RECORD";

    public static class Properties {
        /**
         * The ordinal equals the cursor column offset and is one less than the bind index. Uin,
         * for example, is ordinal 1, is read at offset + 1 and is bound at index 2.
         */
        public static final e_2 Id = new e_2(0, Long.class, "id", true, "_id");
        public static final e_2 Uin = new e_2(1, Integer.TYPE, "uin", false, "uin");
        public static final e_2 MmaId = new e_2(2, String.class, "mmaId", false, "mmaId");
        public static final e_2 MsgId = new e_2(3, String.class, "msgId", false, "msgId");
        public static final e_2 Title = new e_2(4, String.class, "title", false, "title");
        public static final e_2 Summary = new e_2(5, String.class, "summary", false, "summary");
        public static final e_2 CmsUpdateTime = new e_2(6, Long.class, "cmsUpdateTime", false, "cmsUpdateTime");
        public static final e_2 Type = new e_2(7, String.class, "type", false, "type");
        public static final e_2 Lang = new e_2(8, String.class, "lang", false, "lang");
        public static final e_2 ReadStatus = new e_2(9, String.class, "readStatus", false, "readStatus");
    }

    public MessageOverviewRecordDao(f0.a.a.h.a daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    // Reads the primary key column
    @Override
    public Object b(Cursor cursor, int offset) {
        // The primary key is the first column after offset. A null key returns null rather than 0.
        int index = offset + 0;
        if (cursor.isNull(index)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(index));
    }

    @Override
    public void a(SQLiteStatement statement, Object entity) {
        MessageRecord messageRecord = (MessageRecord) entity;
        // Clearing first means a null field leaves its parameter unbound, so it is stored as NULL.
        // Otherwise the value from the previous entity bound to this statement would be kept.
        statement.clearBindings();
        Long id = messageRecord.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // uin is a primitive int, so it is bound on every row, unlike the nullable fields.
        statement.bindLong(2, (long) messageRecord.uin);
        String mmaId = messageRecord.mmaId;
        if (mmaId != null) {
            statement.bindString(3, mmaId);
        }
        String msgId = messageRecord.msgId;
        if (msgId != null) {
            statement.bindString(4, msgId);
        }
        String title = messageRecord.title;
        if (title != null) {
            statement.bindString(5, title);
        }
        String summary = messageRecord.summary;
        if (summary != null) {
            statement.bindString(6, summary);
        }
        Long cmsUpdateTime = messageRecord.cmsUpdateTime;
        if (cmsUpdateTime != null) {
            statement.bindLong(7, cmsUpdateTime.longValue());
        }
        String type = messageRecord.type;
        if (type != null) {
            statement.bindString(8, type);
        }
        String lang = messageRecord.lang;
        if (lang != null) {
            statement.bindString(9, lang);
        }
        String readStatus = messageRecord.readStatus;
        if (readStatus != null) {
            statement.bindString(10, readStatus);
        }
    }

    @Override
    public Object a(Cursor cursor, int offset) {
        int start = offset;
        // The argument order must match column order 0 to 9. Each nullable column is checked with
        // isNull so that a NULL reads back as null, not as 0 or a default string.
        return new MessageRecord(cursor.isNull(start + 0) ? null : Long.valueOf(cursor.getLong(start + 0)), cursor.getInt(start + 1), cursor.isNull(start + 2) ? null : cursor.getString(start + 2), cursor.isNull(start + 3) ? null : cursor.getString(start + 3), cursor.isNull(start + 4) ? null : cursor.getString(start + 4), cursor.isNull(start + 5) ? null : cursor.getString(start + 5), cursor.isNull(start + 6) ? null : Long.valueOf(cursor.getLong(start + 6)), cursor.isNull(start + 7) ? null : cursor.getString(start + 7), cursor.isNull(start + 8) ? null : cursor.getString(start + 8), cursor.isNull(start + 9) ? null : cursor.getString(start + 9));
    }

    @Override
    public void a(c_2 databaseStatement, Object entity) {
        MessageRecord messageRecord = (MessageRecord) entity;
        // This overload mirrors the SQLiteStatement one above with the same 1-based indexes. The
        // two must change together when a column is added, removed or reordered.
        databaseStatement.b();
        Long id = messageRecord.id;
        if (id != null) {
            databaseStatement.a(1, id.longValue());
        }
        databaseStatement.a(2, (long) messageRecord.uin);
        String mmaId = messageRecord.mmaId;
        if (mmaId != null) {
            databaseStatement.a(3, mmaId);
        }
        String msgId = messageRecord.msgId;
        if (msgId != null) {
            databaseStatement.a(4, msgId);
        }
        String title = messageRecord.title;
        if (title != null) {
            databaseStatement.a(5, title);
        }
        String summary = messageRecord.summary;
        if (summary != null) {
            databaseStatement.a(6, summary);
        }
        Long cmsUpdateTime = messageRecord.cmsUpdateTime;
        if (cmsUpdateTime != null) {
            databaseStatement.a(7, cmsUpdateTime.longValue());
        }
        String type = messageRecord.type;
        if (type != null) {
            databaseStatement.a(8, type);
        }
        String lang = messageRecord.lang;
        if (lang != null) {
            databaseStatement.a(9, lang);
        }
        String readStatus = messageRecord.readStatus;
        if (readStatus != null) {
            databaseStatement.a(10, readStatus);
        }
    }
}

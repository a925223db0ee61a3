/*
 * Maps MessageRecord objects to rows of the MESSAGE_OVERVIEW_RECORD table for greenDAO. The
 * Properties ordinals fix the column order. Ordinal n is cursor column offset+n when reading and
 * bind index n+1 when writing, so readEntity and both bindValues methods must stay in step with
 * them. A null reference field is left unbound after clearBindings, so it is stored as SQL NULL
 * and read back as null, while uin is a primitive and is always bound. The _id column is the key,
 * and after an insert the new row id is written back into the entity.
 */
package com.soltalio.yflink.module.middleware.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.message.db.DaoSession;
import app.message.db.record.MessageRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageOverviewRecordDao extends AbstractDao<MessageRecord, Long> {
    public static final String TABLENAME = "MESSAGE_OVERVIEW_RECORD";

    /**
     * Column descriptors: the fourth argument marks _id as the primary key, and the ordinal is the
     * column index used by the cursor reads below.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uin = new Property(1, Integer.TYPE, "uin", false, "uin");
        public static final Property MmaId = new Property(2, String.class, "mmaId", false, "mmaId");
        public static final Property MsgId = new Property(3, String.class, "msgId", false, "msgId");
        public static final Property Title = new Property(4, String.class, "title", false, "title");
        public static final Property Summary = new Property(5, String.class, "summary", false, "summary");
        public static final Property CmsUpdateTime = new Property(6, Long.class, "cmsUpdateTime", false, "cmsUpdateTime");
        public static final Property Type = new Property(7, String.class, "type", false, "type");
        public static final Property Lang = new Property(8, String.class, "lang", false, "lang");
        public static final Property ReadStatus = new Property(9, String.class, "readStatus", false, "readStatus");
    }

    public MessageOverviewRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    // Reads the primary key column
    @Override
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        // A NULL _id gives a null key rather than a number.
        if (cursor.isNull(index)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(index));
    }

    @Override
    public void bindValues(SQLiteStatement statement, MessageRecord messageRecord) {
        // The statement is reused, so clearing comes first; without it, a field that is null now
        // would keep the value bound for the previous entity.
        statement.clearBindings();
        Long id = messageRecord.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // uin is a primitive int, so it is always bound, widened to long, and an unset uin is
        // stored as 0.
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
    public MessageRecord readEntity(Cursor cursor, int offset) {
        int start = offset;
        // The arguments follow column order, from id at offset+0 to readStatus at offset+9; for
        // example, with offset 3 the title comes from cursor column 7. Every column except uin is
        // null-checked and maps NULL to null, while uin is read with getInt directly.
        return new MessageRecord(cursor.isNull(start + 0) ? null : Long.valueOf(cursor.getLong(start + 0)), cursor.getInt(start + 1), cursor.isNull(start + 2) ? null : cursor.getString(start + 2), cursor.isNull(start + 3) ? null : cursor.getString(start + 3), cursor.isNull(start + 4) ? null : cursor.getString(start + 4), cursor.isNull(start + 5) ? null : cursor.getString(start + 5), cursor.isNull(start + 6) ? null : Long.valueOf(cursor.getLong(start + 6)), cursor.isNull(start + 7) ? null : cursor.getString(start + 7), cursor.isNull(start + 8) ? null : cursor.getString(start + 8), cursor.isNull(start + 9) ? null : cursor.getString(start + 9));
    }

    @Override
    public void bindValues(DatabaseStatement databaseStatement, MessageRecord messageRecord) {
        // Same bindings as the SQLiteStatement overload but for greenDAO's own statement type, so
        // a change to one must be copied to the other.
        databaseStatement.clearBindings();
        Long id = messageRecord.id;
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        databaseStatement.bindLong(2, (long) messageRecord.uin);
        String mmaId = messageRecord.mmaId;
        if (mmaId != null) {
            databaseStatement.bindString(3, mmaId);
        }
        String msgId = messageRecord.msgId;
        if (msgId != null) {
            databaseStatement.bindString(4, msgId);
        }
        String title = messageRecord.title;
        if (title != null) {
            databaseStatement.bindString(5, title);
        }
        String summary = messageRecord.summary;
        if (summary != null) {
            databaseStatement.bindString(6, summary);
        }
        Long cmsUpdateTime = messageRecord.cmsUpdateTime;
        if (cmsUpdateTime != null) {
            databaseStatement.bindLong(7, cmsUpdateTime.longValue());
        }
        String type = messageRecord.type;
        if (type != null) {
            databaseStatement.bindString(8, type);
        }
        String lang = messageRecord.lang;
        if (lang != null) {
            databaseStatement.bindString(9, lang);
        }
        String readStatus = messageRecord.readStatus;
        if (readStatus != null) {
            databaseStatement.bindString(10, readStatus);
        }
    }

    // The members AbstractDao also needs: reading into an existing entity and the key handling.
    @Override
    protected void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Builds a fresh record and copies all ten fields onto the caller's instance, so it is
        // refreshed in place, including fields that are now null.
        MessageRecord read = readEntity(cursor, offset);
        entity.id = read.id;
        entity.uin = read.uin;
        entity.mmaId = read.mmaId;
        entity.msgId = read.msgId;
        entity.title = read.title;
        entity.summary = read.summary;
        entity.cmsUpdateTime = read.cmsUpdateTime;
        entity.type = read.type;
        entity.lang = read.lang;
        entity.readStatus = read.readStatus;
    }

    @Override
    protected Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes address the same
        // row, and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MessageRecord entity) {
        // Unlike hasKey, this accepts a null entity and then returns a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MessageRecord entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that these records may be updated in place.
        return true;
    }
}

/*
 * Defines schema version 1 of the message overview database for greenDAO. The master registers a
 * single DaoConfig for MessageOverviewRecordDao and passes its config map to each DaoSession it
 * creates. The nested open helper creates the table when the database file is first made.
 * DatabaseManager extends that helper and builds the master over the database it opens.
 */
package app.message.db;

import android.content.Context;
import android.util.Log;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageOverviewDaoMaster extends AbstractDaoMaster {
    public MessageOverviewDaoMaster(Database db) {
        // Schema version 1, the same number the open helper below is constructed with.
        super(db, 1);
        DaoConfig daoConfig = new DaoConfig(db, MessageOverviewRecordDao.class);
        this.daoConfigMap.put(MessageOverviewRecordDao.class, daoConfig);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses session scope, the same scope DatabaseManager asks for
        // explicitly.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static abstract class MessageOverviewOpenHelper extends DatabaseOpenHelper {


        public MessageOverviewOpenHelper(Context context, String name) {
            // Version 1, matching the schema version the master is built with.
            super(context, name, 1);
        }


        // Creates the tables of schema version 1
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // There is no IF NOT EXISTS clause, so this only works on a database without the
            // table. Columns are an autoincrement _id key and a required integer uin; all other
            // columns are nullable text or integer.
            db.execSQL(new StringBuilder().append("CREATE TABLE ").append("").append("\"MESSAGE_OVERVIEW_RECORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"uin\" INTEGER NOT NULL ," +
                    "\"mmaId\" TEXT," +
                    "\"msgId\" TEXT," +
                    "\"title\" TEXT," +
                    "\"summary\" TEXT," +
                    "\"cmsUpdateTime\" INTEGER," +
                    "\"type\" TEXT," +
                    "\"lang\" TEXT," +
                    "\"readStatus\" TEXT);").toString());
        }
    }
}

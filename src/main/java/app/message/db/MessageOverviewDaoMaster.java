package app.message.db;

import android.content.Context;
import android.util.Log;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;

public class MessageOverviewDaoMaster extends f0.a.a.b_2 {
    public MessageOverviewDaoMaster(f0.a.a.f.a db) {
        super(db, 1);
        f0.a.a.h.a daoConfig = new f0.a.a.h.a(a, MessageOverviewRecordDao.class);
        this.b.put(MessageOverviewRecordDao.class, daoConfig);
    }


    public static abstract class MessageOverviewOpenHelper extends f0.a.a.f.b_2 {


        public MessageOverviewOpenHelper(Context context, String name) {
            super(context, name, 1);
        }


        // Creates the tables of schema version 1
        @Override
        public void a(f0.a.a.f.a db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            db.a(new StringBuilder().append("CREATE TABLE ").append("").append("\"MESSAGE_OVERVIEW_RECORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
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

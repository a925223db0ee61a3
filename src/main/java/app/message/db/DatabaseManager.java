/*
 * Opens the app's encrypted message database once per process. getInstance builds the manager
 * under double-checked locking. setupDatabase derives a password from the device and package,
 * opens the writable SQLCipher database, and builds a session-scoped DaoSession. Callers reach
 * that session through the public daoSession field.
 */
package app.message.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.provider.Settings;

import app.hex.Hex;
import app.logging.Log2;

import app.util.AppUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.DaoException;

public class DatabaseManager extends MessageOverviewDaoMaster.MessageOverviewOpenHelper {
    @SuppressLint("StaticFieldLeak") // We hold reference to the application context only
    public static volatile DatabaseManager instance = null;
    public Database database;
    public DaoSession daoSession;

    public DatabaseManager(Context context, String name) {
        super(context, name);
    }

    public static DatabaseManager getInstance(final Context mContext) {
        // Only the application context is kept, so the static instance holds no activity.
        final Context context = mContext.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    DatabaseManager manager = new DatabaseManager(context, "yf_life.db");
                    try {
                        manager.setupDatabase(context);
                    } catch (SQLException | net.sqlcipher.SQLException ex) {
                        Log2.error(ex, "Database create failed");
                        // On a SQL failure the manager is returned without being stored, leaving
                        // database and daoSession null; the next call builds and tries again.
                        return manager;
                    }
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void setupDatabase(Context context) {


        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // The password is the hex form of the MD5 of the Android ID followed by the package name,
        // with null parts treated as empty text. It is stable for a given device and app and is
        // recomputed on each open rather than stored.
        String databasePass = Hex.INSTANCE.bytesToHex(AppUtils
                .md5(AppUtils.textOrEmpty(androidId) + AppUtils.textOrEmpty(context.getPackageName())));

        //encrypt: greenDAO builds its SQLCipher helper (SqlCipherEncryptedHelper) on first use
        try {
            // Checks for the SQLCipher class up front, so a missing dependency fails here with a
            // DaoException instead of inside the open call.
            Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
        } catch (ClassNotFoundException ex) {
            throw new DaoException("Using an encrypted database requires SQLCipher, make sure to add it to dependencies: https://greenrobot.org/greendao/documentation/database-encryption/");
        }
        database = getEncryptedWritableDb(databasePass);

        MessageOverviewDaoMaster daoMaster = new MessageOverviewDaoMaster(database);
        // Session scope caches loaded entities by key for as long as this one session lives.
        daoSession = daoMaster.newSession(IdentityScopeType.Session);

    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

}

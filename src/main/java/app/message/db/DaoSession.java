/*
 * Builds one greenDAO session over a database. The constructor takes the master's config for the
 * message overview DAO and clones it. It gives the clone its own identity cache of the requested
 * scope type, then creates and registers the DAO on it, so each session keeps its own entity
 * cache.
 */
package app.message.db;

import app.message.db.record.MessageRecord;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeLong;
import org.greenrobot.greendao.identityscope.IdentityScopeObject;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copy of the shared config, so this session's identity scope never mixes with
     * that of other sessions built from the same map.
     */
    public final DaoConfig identityScope;
    public final MessageOverviewRecordDao messageOverviewRecordDao;


    public DaoSession(Database db, IdentityScopeType scopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for MessageOverviewRecordDao, else clone() throws a
        // NullPointerException; MessageOverviewDaoMaster's constructor puts it there.
        DaoConfig daoConfig = daoConfigMap.get(MessageOverviewRecordDao.class);
        this.identityScope = daoConfig.clone();
        this.identityScope.initIdentityScope(scopeType);

        this.messageOverviewRecordDao = new MessageOverviewRecordDao(this.identityScope, this);
        // Registered under MessageRecord so the base session's generic entity calls find this DAO
        // by entity class.
        registerDao(MessageRecord.class, this.messageOverviewRecordDao);

    }
}

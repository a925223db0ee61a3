package app.message.db;

import app.message.db.model.entity.MessageRecord;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;

import f0.a.a.g.d_2;

import java.util.Map;

public class DaoSession extends f0.a.a.c_2 {

    public final f0.a.a.h.a identityScope;
    public final MessageOverviewRecordDao messageOverviewRecordDao;


    public DaoSession(f0.a.a.f.a db, d_2 scopeType, Map<Class<? extends f0.a.a.a<?, ?>>, f0.a.a.h.a> daoConfigMap) {
        super(db);
        f0.a.a.h.a daoConfig = daoConfigMap.get(MessageOverviewRecordDao.class);
        this.identityScope = new f0.a.a.h.a(daoConfig);
        if(scopeType == d_2.None){
            this.identityScope.k = null;
        }else if(scopeType == d_2.Session){
            if(this.identityScope.h) {
                this.identityScope.k = new f0.a.a.g.b_2<>();
            } else {
                this.identityScope.k = new f0.a.a.g.c_2<>();
            }
        } else {
            throw new IllegalArgumentException("Unsupported type: " + scopeType);
        }

        this.messageOverviewRecordDao = new MessageOverviewRecordDao(this.identityScope, this);
        this.a.put(MessageRecord.class, this.messageOverviewRecordDao);

    }
}

/*
 * Caches message overview records per user in a greenDAO table. buildRecords turns a server
 * MessageTypeData into one MessageModel per business type and flags each as new unless a stored
 * record marked "1" has an equal or later CMS time; saveRecords writes models back as records with
 * readStatus "0"; loadOverviews reads the current session user's records. Every path gets the DAO
 * lazily through ensureDao. When no database session exists they degrade: loading returns an empty
 * list, building marks items as not new, and saving writes nothing. One shared instance holds only
 * the application context.
 */
package app.message.cache;

import android.content.Context;

import com.soltalio.yflink.module.middleware.database.MessageOverviewRecordDao;
import com.soltalio.yflink.network.model.message.MessageItemData;
import com.soltalio.yflink.network.model.message.MessageTypeData;

import app.util.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import app.logging.Log2;

import app.account.session.AccountSessionManager;
import app.message.db.DaoSession;
import app.message.db.DatabaseManager;
import app.message.db.record.MessageRecord;
import app.message.model.MessageModel;
import app.message.store.OverviewRecordStore;
import mine.account.status.BusinessType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MessageOverviewCache {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile MessageOverviewCache sInstance;

    public Context mAppContext;
    public MessageOverviewRecordDao mOverviewRecordDao;

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static MessageOverviewCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized(MessageOverviewCache.class) {
                if (sInstance == null) {
                    sInstance = new MessageOverviewCache(context);
                }
            }
        }
        return sInstance;
    }

    public MessageOverviewCache(Context context) {
        // Keeping the application context rather than the given one avoids holding an activity
        // beyond its lifetime.
        mAppContext = context.getApplicationContext();
    }

    /**
     * Never returns null: a fresh empty list comes back when the DAO is unavailable, the query
     * throws, or no rows match.
     */
    public List<MessageRecord> loadOverviews() {
        if (!ensureDao()) {
            Log2.Companion.info("DB malfunction, message overview record not work", new Object[0]);
            return new ArrayList<>();
        }

        // Rows are filtered by the uin of the current session, not by a parameter, so the result
        // follows whoever is logged in.
        int userId = AccountSessionManager.getInstance().getUin();

        List<MessageRecord> records = null;
        try {
            QueryBuilder<MessageRecord> queryBuilder = mOverviewRecordDao.queryBuilder();
            queryBuilder.where(MessageOverviewRecordDao.Properties.Uin.eq(Integer.valueOf(userId)));
            List<MessageRecord> found = queryBuilder.build().list();
            if (found != null && !found.isEmpty()) {
                records = found;
            }
        } catch (Exception e) {
            Log2.Companion.info("query message overview failed, error = %s", new Object[]{e});
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Writes each non-null model as a record keyed by its entry's business type code, skips null
     * values, and returns the same map so the call can sit inside a chain; nothing is written when
     * ensureDao fails.
     */
    public EnumMap<BusinessType, MessageModel> saveRecords(
            int userId,
            String agreementType,
            EnumMap<BusinessType, MessageModel> models) {
        if (ensureDao()) {
            for (Map.Entry<BusinessType, MessageModel> entry : models.entrySet()) {
                MessageModel model = entry.getValue();
                if (model != null) {
                    MessageRecord record = new MessageRecord(
                            null
                            , userId
                            , agreementType
                            , model.getMsgId()
                            , model.getTitle()
                            , model.getSummary()
                            , model.getCmsUpdateTime()
                            , entry.getKey().getCode()
                            , model.getLang()
                            , "0"
                    );
                    OverviewRecordStore.saveRecord(mOverviewRecordDao, userId, record, false);
                }
            }
        }
        return models;
    }

    /**
     * apiResponse must not be null. Types whose message is null in the response get no entry, so
     * the map has between zero and six keys.
     */
    public EnumMap<BusinessType, MessageModel> buildRecords(
            int userId,
            MessageTypeData apiResponse) {
        EnumMap<BusinessType, MessageModel> messageRecords = new EnumMap<>(BusinessType.class);
        putRecord(userId, messageRecords, BusinessType.SYSTEM, apiResponse.getSystemMessage());
        putRecord(userId, messageRecords, BusinessType.INSURANCE, apiResponse.getInsuranceMessage());
        putRecord(userId, messageRecords, BusinessType.CUSTOMER, apiResponse.getCustomerMessage());
        putRecord(userId, messageRecords, BusinessType.MARKET, apiResponse.getMarketMessage());
        putRecord(userId, messageRecords, BusinessType.MPF, apiResponse.getMpfMessage());
        putRecord(userId, messageRecords, BusinessType.EB, apiResponse.getEbMessage());
        return messageRecords;
    }

    public final void putRecord(int userId, EnumMap<BusinessType, MessageModel> map,
                                BusinessType businessType, MessageItemData dto) {
        if (dto != null) {

            // A missing CMS time becomes -1, which never exceeds a stored time of -1 or more, so
            // such an item counts as new only when no read record exists.
            long cmsUpdateTime = (dto.getCmsUpdateTime() == null) ? -1L : dto.getCmsUpdateTime();
            String messageId = (AppUtils.textOrEmpty((CharSequence) dto.getMsgId()));
            String messageTitle = (AppUtils.textOrEmpty((CharSequence) dto.getTitle()));
            String summary = (AppUtils.textOrEmpty((CharSequence) dto.getSummary()));
            String lang = (AppUtils.textOrEmpty((CharSequence) dto.getLang()));

            // Starts as new and is cleared when the database is unreachable, so a DB failure never
            // flags items as new.
            boolean newMessage = true;

            if (!ensureDao()) {
                Log2.Companion.info("DB malfunction, message overview record not work", new Object[0]);
                newMessage = false;
            } else {
                MessageRecord existRecord = OverviewRecordStore.findRecord(
                        mOverviewRecordDao,
                        userId,
                        businessType.getCode()
                );
                // A record marked "1" stays old unless the CMS update time has moved forward
                if (existRecord != null && "1".equals(existRecord.readStatus)) {
                    // For example, with a read record at time 1000, an incoming 1000 stays old
                    // while 1001 makes the item new again.
                    if (cmsUpdateTime <= existRecord.cmsUpdateTime) {
                        newMessage = false;
                    }
                }
            }

            // The -1 and empty-string arguments are constants not taken from dto, and the last
            // argument is always null.
            map.put(
                    businessType,
                    new MessageModel(
                            messageId,
                            messageTitle,
                            summary,
                            -1,
                            "",
                            -1,
                            "",
                            cmsUpdateTime,
                            lang,
                            newMessage,
                            null
                    )
            );
        }
    }

    /**
     * Fetches the DAO from the database session on first success and caches it; while the session
     * is null it returns false without caching, so later calls try again.
     */
    public final boolean ensureDao() {
        if (mOverviewRecordDao != null) {
            return true;
        } else {
            DaoSession daoSession = DatabaseManager.getInstance(mAppContext).daoSession;
            if (daoSession == null) {
                return false;
            }
            mOverviewRecordDao = daoSession.messageOverviewRecordDao;
            return true;
        }
    }
}

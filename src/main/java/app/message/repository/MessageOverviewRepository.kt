/*
 * Fetches the current account's message overview, stores it through MessageOverviewCache, and
 * turns stored records into one MessageModel per BusinessType. queryMessageOverview maps the
 * server response into records and then saves them. The value the Single emits is whatever
 * saveRecords returns. mapRecordsToModels first gives every type a placeholder, so the returned
 * map always has an entry for every enum value. It then overwrites those entries from records
 * whose type matches a type code.
 */
package app.message.repository

import android.content.Context
import android.text.TextUtils
import app.message.db.record.MessageRecord
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import io.reactivex.Single
import app.account.session.AppState
import app.account.session.ServiceProviders
import mine.account.status.BusinessType
import app.message.log.onQueryOverviewFailed
import app.message.log.onQueryOverviewStart
import app.message.log.onQueryOverviewSuccess
import app.message.cache.MessageOverviewCache
import app.message.model.MessageModel
import com.soltalio.yflink.network.model.message.MessageTypeData
import java.util.EnumMap

class MessageOverviewRepository(context: Context) {

    /**
     * Gets the cache through getInstance with the given context, the same entry point the message
     * list view model uses.
     */
    private val messageOverviewAgent: MessageOverviewCache = MessageOverviewCache.getInstance(context)

    private fun mapRecordsToModels(recordList: List<MessageRecord>): EnumMap<BusinessType, MessageModel> {
        val mapModels = EnumMap<BusinessType, MessageModel>(BusinessType::class.java)

        // Empty strings and -1 mark that a type has no record, so a type without a message still
        // gets a model that is never new.
        for (messageType in BusinessType.values()) {
            mapModels[messageType] = MessageModel("", "", "", -1, "", -1, "", -1, "", false, null)
        }
        // When two records share a type, the later one in the list wins, because each writes into
        // the same model.
        for (record in recordList) {
            for (messageType in BusinessType.values()) {
                if (messageType.code == record.type) {
                    mapModels[messageType]?.let {
                        it.msgId = record.msgId ?: ""
                        it.title = record.title ?: ""
                        it.summary = record.summary ?: ""
                        // These three fields are reset to placeholders rather than taken from the
                        // record.
                        it.detailUrl = ""
                        it.clientType = -1
                        it.clientId = ""
                        it.cmsUpdateTime = record.cmsUpdateTime ?: -1
                        it.lang = record.lang ?: ""
                        // A record without msgId is never new; otherwise only the read status "0"
                        // marks it new.
                        it.isNew = if (TextUtils.isEmpty(record.msgId)) false else record.readStatus == "0"
                    }
                }
            }
        }

        return mapModels
    }

    fun queryMessageOverview(): Single<EnumMap<BusinessType, MessageModel>> {
        // The account is read when this method is called, not on subscribe, so a Single subscribed
        // after an account switch still saves under the earlier account.
        val userId = AppState.currentAccount().userId()
        val provider = AppState.currentAccount().provider()

        return ServiceProviders.messageProvider
                .getMessageOverview(AppState.instance().uin()).singleOrError()
                .compose(CommonResponseTransformer<MessageTypeData>())
                .compose(IoToMainTransformer<MessageTypeData>())
                .doOnSubscribe { onQueryOverviewStart(it) }
                .doOnSuccess(::onQueryOverviewSuccess)
                .doOnError(::onQueryOverviewFailed)
                .map {
                    messageOverviewAgent.buildRecords(userId, it)
                }
                .map {
                    messageOverviewAgent.saveRecords(userId, provider, it)
                }
    }
}

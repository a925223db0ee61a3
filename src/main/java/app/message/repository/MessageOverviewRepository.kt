package app.message.repository

import android.content.Context
import android.text.TextUtils
import app.account.db.message.entity.MessageRecord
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
import t.a.o_2
import t.a.v.b_2
import t.a.w.c_2
import t.a.w.e_2

class MessageOverviewRepository(context: Context) {

    private val messageOverviewAgent: MessageOverviewCache = MessageOverviewCache.getInstance(context)

    /**
     * Every BusinessType gets an entry, so callers never see a missing key. Types without a record
     * keep the placeholder of empty strings and -1.
     */
    private fun mapRecordsToModels(recordList: List<MessageRecord>): EnumMap<BusinessType, MessageModel> {
        val mapModels = EnumMap<BusinessType, MessageModel>(BusinessType::class.java)

        for (messageType in BusinessType.values()) {
            mapModels[messageType] = MessageModel("", "", "", -1, "", -1, "", -1, "", false, null)
        }
        for (record in recordList) {
            for (messageType in BusinessType.values()) {
                // If several records share a type code, the last one in the list wins.
                if (messageType.typeCode == record.typeCode) {
                    mapModels[messageType]?.let {
                        it.msgId = record.msgId ?: ""
                        it.title = record.title ?: ""
                        it.summary = record.summary ?: ""
                        // These are always reset to empty and -1, whatever the record holds.
                        it.detailUrl = ""
                        it.clientType = -1
                        it.clientId = ""
                        it.cmsUpdateTime = record.cmsUpdateTime ?: -1
                        it.lang = record.lang ?: ""
                        // A record without msgId is always unread; otherwise only the string "0"
                        // marks it read.
                        it.isRead = if (TextUtils.isEmpty(record.msgId)) false else record.isRead == "0"
                    }
                }
            }
        }

        return mapModels
    }

    fun queryMessageOverview(): o_2<EnumMap<BusinessType, MessageModel>> {
        // The account is read when the call is built, so the results are saved under this user
        // even if the account changes before they arrive.
        val userId = AppState.currentAccount().userId()
        val provider = AppState.currentAccount().provider()

        // The hooks only log and leave the values unchanged. Records are built and then saved only
        // after a successful response, so a failed request saves nothing.
        return k.b.b.a.a.b(k.b.b.a.a.a(ServiceProviders.messageProvider
                .getMessageOverview(AppState.instance().uin())))
                .b(c_2<b_2> { onQueryOverviewStart(it) })
                .c(::onQueryOverviewSuccess)
                .a(::onQueryOverviewFailed)
                .b(e_2<MessageTypeData, EnumMap<BusinessType, MessageModel>> {
                    messageOverviewAgent.buildRecords(userId, it)
                })
                .b(e_2<EnumMap<BusinessType, MessageModel>, EnumMap<BusinessType, MessageModel>> {
                    messageOverviewAgent.saveRecords(userId, provider, it)
                })
    }
}

package app.feature.overview

import android.app.Application
import app.account.db.message.entity.MessageRecord
import app.account.session.AppState
import app.account.session.ServiceProviders
import app.message.log.onQueryMessageListFailed
import app.message.log.onQueryMessageListStart
import app.message.log.onQueryMessageListSuccess
import app.message.cache.MessageOverviewCache
import app.message.model.MessageListModel
import app.message.model.MessageModel
import com.soltalio.yflink.network.model.message.MessageData
import app.logging.Log2
import app.locale.LocaleUtils2
import e.p.a
import e.p.s_2
import app.network.config.q_2
import t.a.o_2
import t.a.v.b_2
import t.a.w.c_2
import t.a.w.e_2

/**
 * Paging state lives in the instance. Each query continues from offset and appends to the same
 * messageListModel.
 */
class MessageListViewModel(application: Application) : a(application) {
    companion object {
        private inline fun reportQueryError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }

        private inline fun reportLoadError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
    }

    var offset: Long = 0
    var hasUnread: Boolean = false
    val messageListLiveData = s_2<MessageListModel>()
    val messageListModel: MessageListModel = MessageListModel(true, ArrayList())

    fun queryMessageList(type: String): o_2<MessageListModel> {
        val map: MutableMap<String, Any> = HashMap<String, Any>().apply {
            this["uin"] = AppState.instance().uin()
            this["type"] = type
            // start is the running offset, and each request asks for at most 10 items.
            this["start"] = offset
            this["count"] = 10
        }
        return k.b.b.a.a.b(k.b.b.a.a.a(ServiceProviders.messageProvider
                .getMessageList(map)))
                .b(c_2<b_2> {
                    onQueryMessageListStart(type, it)
                })
                .c(::onQueryMessageListSuccess)
                .a(::onQueryMessageListFailed)
                .b(e_2<MessageData, MessageListModel> {
                    toMessageListModel(it)
                })
    }

    fun toMessageListModel(messageData: MessageData): MessageListModel {
        // A null list adds nothing, but offset still advances by count. Null entries are skipped.
        messageData.list?.let {
            // Every item gets the current locale tag, not a server value.
            val lang = LocaleUtils2.getLocaleTag()
            it.forEach {
                if (it != null) {
                    // Items always start unread, and flag copies the current hasUnread.
                    messageListModel.messageList.add(MessageModel(it.msgId ?: "", it.title ?: "", it.summary
                            ?: "", it.redirect ?: -1, it.detailUrl ?: "", it.clientType ?: -1,
                            it.clientId ?: "", it.cmsUpdateTime
                            ?: -1, lang, false, hasUnread))
                }
            }
        }
        // With total 25, pages returning counts 10, 10 and 5 give offsets 10, 20 and 25, so
        // hasMore is true, true, then false. A missing total gives false.
        offset += messageData.count ?: 0L
        messageListModel.hasMore = offset < (messageData.total ?: 0L)
        // This returns the same accumulated instance, not just the new page.
        return messageListModel
    }

    fun persistOverviewRecord(messageType: String, messageListModel: MessageListModel): MessageListModel {
        // Only the first item of the accumulated list becomes the overview record. An empty list
        // writes nothing.
        if (messageListModel.messageList.isNotEmpty()) {
            val firstMessage = messageListModel.messageList[0]
            val cache = MessageOverviewCache.getInstance(a_4)
            val userId = AppState.currentAccount().userId()
            val provider = AppState.currentAccount().provider()
            // If the DAO is unavailable, only a log line is written, and the list is still
            // returned.
            if (!cache.ensureDao()) {
                Log2.info("DB malfunction, message overview record not work")
            } else {
                q_2.a(cache.dao, userId, MessageRecord(null, userId, provider, firstMessage.msgId,
                        firstMessage.title, firstMessage.summary, firstMessage.cmsUpdateTime,
                        messageType, firstMessage.lang, "1"), true)
            }
        }
        return messageListModel
    }

    fun notifyMessageListUpdate(messageListModel: MessageListModel) {
        messageListLiveData.b(messageListModel)
    }

    fun notifyMessageList(messageListModel: MessageListModel) {
        messageListLiveData.b(messageListModel)
    }
}

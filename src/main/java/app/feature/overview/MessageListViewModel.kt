/*
 * Pages one type of message from the message service, ten at a time, into a single
 * MessageListModel that grows with each call and is returned as the same object every time.
 * queryMessageList sends the current offset as the start of the page and maps the response through
 * toMessageListModel, which appends the items and moves the offset forward. persistOverviewRecord
 * can then store the head message as an overview record, and the notify methods publish the model
 * through messageListLiveData. The companion's static helpers only forward to the instance
 * methods.
 */
package app.feature.overview

import android.app.Application
import app.message.db.record.MessageRecord
import app.message.store.OverviewRecordStore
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
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import io.reactivex.Single

class MessageListViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private inline fun reportQueryError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }

        private inline fun reportLoadError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }

        @JvmStatic
        fun notifyMessageList(vm: MessageListViewModel, model: MessageListModel) {
            vm.notifyMessageList(model)
        }

        @JvmStatic
        fun notifyMoreMessageList(vm: MessageListViewModel, model: MessageListModel) {
            vm.notifyMessageListUpdate(model)
        }

        @JvmStatic
        fun persistOverviewRecord(vm: MessageListViewModel, messageType: String, model: MessageListModel): MessageListModel =
            vm.persistOverviewRecord(messageType, model)
    }

    /**
     * Number of items already received; it is sent as "start" and moved forward by each response's
     * count.
     */
    var offset: Long = 0
    var isCustomerMessage: Boolean = false
    val messageListLiveData = MutableLiveData<MessageListModel>()
    /**
     * Every call to toMessageListModel appends to this list, so pages pile up across calls instead
     * of replacing each other.
     */
    val messageListModel: MessageListModel = MessageListModel(true, ArrayList())

    fun queryMessageList(type: String): Single<MessageListModel> {
        val map: MutableMap<String, Any> = HashMap<String, Any>().apply {
            this["uin"] = AppState.instance().uin()
            this["type"] = type
            // Starting at the offset asks for the page that follows the items already held; the
            // page size stays at 10.
            this["start"] = offset
            this["count"] = 10
        }
        // Mapping into the model runs after the response and thread transformers, so offset and
        // the shared list change only when a response arrives successfully; a failure is logged
        // and never reaches toMessageListModel.
        return ServiceProviders.messageProvider
                .getMessageList(map).singleOrError()
                .compose(CommonResponseTransformer<MessageData>())
                .compose(IoToMainTransformer<MessageData>())
                .doOnSubscribe {
                    onQueryMessageListStart(type, it)
                }
                .doOnSuccess(::onQueryMessageListSuccess)
                .doOnError(::onQueryMessageListFailed)
                .map {
                    toMessageListModel(it)
                }
    }

    fun toMessageListModel(messageData: MessageData): MessageListModel {
        // A null list adds no items, but the offset and hasMore below are still updated from the
        // count and total.
        messageData.list?.let {
            val lang = LocaleUtils2.getLocaleTag()
            it.forEach {
                if (it != null) {
                    // Items are never marked new, and isCustomerMessage copies the view model's.
                    messageListModel.messageList.add(MessageModel(it.msgId ?: "", it.title ?: "", it.summary
                            ?: "", it.redirect ?: -1, it.detailUrl ?: "", it.clientType ?: -1,
                            it.clientId ?: "", it.cmsUpdateTime
                            ?: -1, lang, false, isCustomerMessage))
                }
            }
        }
        // For example, with total 25: counts 10, 10, 5 move offset 0→10→20→25, giving hasMore
        // true, true, false. A missing count leaves the offset where it is, and a missing total
        // makes hasMore false.
        offset += messageData.count ?: 0L
        messageListModel.hasMore = offset < (messageData.total ?: 0L)
        return messageListModel
    }

    /**
     * Only the first message is stored, as that type's overview record. An empty list skips
     * storage, and an unavailable DAO only logs; in every case the model comes back unchanged so
     * the call can sit in a chain.
     */
    fun persistOverviewRecord(messageType: String, messageListModel: MessageListModel): MessageListModel {
        if (messageListModel.messageList.isNotEmpty()) {
            val firstMessage = messageListModel.messageList[0]
            val cache = MessageOverviewCache.getInstance(getApplication())
            val userId = AppState.currentAccount().userId()
            val provider = AppState.currentAccount().provider()
            if (!cache.ensureDao()) {
                Log2.info("DB malfunction, message overview record not work")
            } else {
                // Read status "1" is saved, and the overview repository treats only "0" as new, so
                // this record shows as already read.
                OverviewRecordStore.saveRecord(cache.mOverviewRecordDao, userId, MessageRecord(null, userId, provider, firstMessage.msgId,
                        firstMessage.title, firstMessage.summary, firstMessage.cmsUpdateTime,
                        messageType, firstMessage.lang, "1"), true)
            }
        }
        return messageListModel
    }

    /**
     * Both notify methods set the LiveData value directly, and LiveData requires that to happen on
     * the main thread.
     */
    fun notifyMessageListUpdate(messageListModel: MessageListModel) {
        messageListLiveData.value = messageListModel
    }

    fun notifyMessageList(messageListModel: MessageListModel) {
        messageListLiveData.value = messageListModel
    }
}

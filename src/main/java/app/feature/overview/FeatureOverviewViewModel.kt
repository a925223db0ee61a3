/*
 * Keeps the message overview list for a screen. Fixed per-business-type entries are built at
 * construction. loadFeatures subscribes to the repository query, and each success copies the
 * received messages into those entries before posting the filtered list to featureListLiveData.
 * buildVisibleItems filters by the current account session, and in the same pass it pushes a
 * FlagHolder to the sticky event bus saying whether any visible entry is new. The caller owns the
 * returned Disposable and gets failures through errorBlock.
 */
package app.feature.overview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.logging.Log2
import app.message.model.MessageModel
import app.message.model.MessageOverviewItem
import app.message.repository.MessageOverviewRepository
import app.message.resource.MessageTypeResources
import app.account.session.AccountSessionManager
import app.model.holder.FlagHolder
import app.rx.StickyEventBus
import io.reactivex.disposables.Disposable
import mine.account.status.BusinessType
import java.util.EnumMap

class FeatureOverviewViewModel(application: Application) : AndroidViewModel(application) {

    private val featureListLiveData: MutableLiveData<List<MessageOverviewItem>> =
        MutableLiveData()

    fun getFeatureListLiveData() = featureListLiveData

    private val repository: MessageOverviewRepository = MessageOverviewRepository(application)

    /**
     * EnumMap iterates in BusinessType declaration order, so the displayed order follows the enum,
     * not the insertion order below.
     */
    private val itemsByType: EnumMap<BusinessType, MessageOverviewItem> =
        EnumMap(BusinessType::class.java)

    /**
     * Only these six types get entries; any other type in a query result is ignored in
     * onGetFeatureSuccess.
     */
    init {
        itemsByType[BusinessType.SYSTEM] = MessageOverviewItem(
            BusinessType.SYSTEM,
            MessageTypeResources.getMessageTypeText(BusinessType.SYSTEM),
            MessageTypeResources.getMessageTypeIcon(BusinessType.SYSTEM)
        )
        itemsByType[BusinessType.INSURANCE] = MessageOverviewItem(
            BusinessType.INSURANCE,
            MessageTypeResources.getMessageTypeText(BusinessType.INSURANCE),
            MessageTypeResources.getMessageTypeIcon(BusinessType.INSURANCE)
        )
        itemsByType[BusinessType.CUSTOMER] = MessageOverviewItem(
            BusinessType.CUSTOMER,
            MessageTypeResources.getMessageTypeText(BusinessType.CUSTOMER),
            MessageTypeResources.getMessageTypeIcon(BusinessType.CUSTOMER)
        )
        itemsByType[BusinessType.MARKET] = MessageOverviewItem(
            BusinessType.MARKET,
            MessageTypeResources.getMessageTypeText(BusinessType.MARKET),
            MessageTypeResources.getMessageTypeIcon(BusinessType.MARKET)
        )
        itemsByType[BusinessType.MPF] = MessageOverviewItem(
            BusinessType.MPF,
            MessageTypeResources.getMessageTypeText(BusinessType.MPF),
            MessageTypeResources.getMessageTypeIcon(BusinessType.MPF)
        )
        itemsByType[BusinessType.EB] = MessageOverviewItem(
            BusinessType.EB,
            MessageTypeResources.getMessageTypeText(BusinessType.EB),
            MessageTypeResources.getMessageTypeIcon(BusinessType.EB)
        )
    }

    /**
     * No scheduler is set here, so callbacks run on the repository stream's thread; postValue lets
     * the success path run off the main thread.
     */
    fun loadFeatures(errorBlock: (Throwable) -> Unit): Disposable {
        return repository.queryMessageOverview().subscribe(
            { onGetFeatureSuccess(it) },
            { onGetFeatureFailure(errorBlock)(it) }
        )
    }

    private fun onGetFeatureSuccess(map: EnumMap<BusinessType, MessageModel>) {
        // merge server data with local entry metadata
        for ((type, message) in map.entries) {
            // Messages are only assigned, never cleared: a type missing from a later result keeps
            // its earlier message.
            itemsByType[type]?.message = message
        }
        featureListLiveData.postValue(buildVisibleItems())
    }

    /**
     * Returns a lambda, so loadFeatures first builds the handler and then applies it to the error;
     * errorBlock runs before the log line.
     */
    private fun onGetFeatureFailure(block: (Throwable) -> Unit) = { failure: Throwable ->
        block(failure)
        Log2.info("feature overview message error, error = %s", failure)
    }

    /**
     * Re-reads the session on each call, so calling it after a login or account change re-filters
     * the cached entries without a new query; it does not post to the LiveData itself.
     */
    fun buildVisibleItems(): List<MessageOverviewItem> {
        val visibleItems = ArrayList<MessageOverviewItem>()

        val account = AccountSessionManager.getInstance()
        val isLoggedIn = account.isLoggedIn()
        val isEnabled = isLoggedIn && account.accountStatusSwitchMap.isEnabled()
        val isLoggedMpf = isLoggedIn && account.hasMpfAccount()
        val hasEbAccount = isLoggedIn && account.getAccounts().any { it.bindType == 2 }

        // Every flag is false when logged out, so then only types in the else branch, SYSTEM and
        // MARKET among the seeded ones, can appear.
        val hasMpf = isLoggedIn && account.hasMpfSubscription()

        for ((type, item) in itemsByType) {
            // An entry whose message has not been filled by a query is never shown, whatever the
            // session state.
            if (item.message == null) continue

            val shouldDisplay = when (type) {
                BusinessType.INSURANCE,
                BusinessType.CUSTOMER -> isEnabled

                // MPF shows if the user has either an MPF account or an MPF subscription.
                BusinessType.MPF -> {
                    isLoggedMpf || hasMpf
                }

                BusinessType.EB -> hasEbAccount
                else -> true
            }
            if (shouldDisplay) {
                visibleItems.add(item)
            }
        }

        // events are only emitted while the bus has observers
        if (visibleItems.any { it.message != null && it.message!!.msgId.isNotEmpty() && it.message!!.isNew }) {
            // true when some visible item has a non-empty msgId and isNew, otherwise false; with
            // no observers the flag is not sent.
            val eventBus = StickyEventBus.getInstance()
            val event = FlagHolder(true)
            if (eventBus.bus.hasObservers()) {
                eventBus.bus.onNext(event)
            }
        } else {
            // An empty visible list also ends here, so logging out sends FlagHolder(false) to
            // current observers.
            val eventBus = StickyEventBus.getInstance()
            val event = FlagHolder(false)
            if (eventBus.bus.hasObservers()) {
                eventBus.bus.onNext(event)
            }
        }

        // A new list is built on each call, so later calls do not change a list already posted.
        return visibleItems
    }
}

package app.message.model

import mine.account.status.BusinessType

/**
 * message starts null and is set only after construction.
 */
class MessageOverviewItem(val messageType: BusinessType, val index: Int, val size: Int) {
    var message: MessageModel? = null
}

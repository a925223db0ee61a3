/*
 * Pairs a business type with label and icon resources, plus a message that starts as null.
 */
package app.message.model

import mine.account.status.BusinessType

class MessageOverviewItem(val messageType: BusinessType, val labelRes: Int, val iconRes: Int) {
    var message: MessageModel? = null
}

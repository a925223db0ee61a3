/*
 * Holds accumulated messages and whether the server has more to fetch.
 */
package app.message.model

class MessageListModel(var hasMore: Boolean, val messageList: MutableList<MessageModel>)

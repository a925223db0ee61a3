package app.message.model

/*
 * 消息内容基本字段
 */
class MessageModel(
        var msgId: String,
        var title: String,
        var summary: String,
        var redirect: Int,
        var detailUrl: String,
        var clientType: Int,
        var clientId: String,
        var cmsUpdateTime: Long,
        var lang: String,
        var isNew: Boolean,
        var isCustomerMessage: Boolean?
)

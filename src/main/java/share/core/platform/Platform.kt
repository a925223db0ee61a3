/*
 * Share targets. Each one passes a display label to the constructor, but the label is not kept as
 * a property.
 */
package share.core.platform

enum class Platform(label: String) {
    WEIXIN_CHAT("Wechat"),
    WEIXIN_TIMELINE("WechatMoments"),
    FACEBOOK("Facebook"),
    WHATSAPP("WhatsApp"),
    COPY_LINK("CopyLink"),
    EXPLORE("Explore"),
    SAVE_FILES("SaveFiles"),
    MORE("More");

    companion object
}

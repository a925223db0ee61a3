/*
 * Layout numbers of the message list screen and its rows, each equal to R's field of the same
 * name.
 */
package app.resource.strings;

/** layout resource numbers, as R gives them. */
public final class MessageLayouts {
    private MessageLayouts() {}
    public static final int message_activity_message_list = com.soltalio.yflink.R.layout.message_activity_message_list;
    public static final int message_layout_message_list_item = com.soltalio.yflink.R.layout.message_layout_message_list_item;
}

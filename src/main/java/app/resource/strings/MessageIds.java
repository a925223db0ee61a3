/*
 * View id numbers of the message list screen and its retry and failed views, each equal to R's
 * field of the same name.
 */
package app.resource.strings;

/** id resource numbers, as R gives them. */
public final class MessageIds {
    /**
     * Private, so only the static fields are used.
     */
    private MessageIds() {}
    public static final int btn_retry = com.soltalio.yflink.R.id.btn_retry;
    public static final int failed_loading_empty_layout = com.soltalio.yflink.R.id.failed_loading_empty_layout;
    public static final int message_list_recycler_view = com.soltalio.yflink.R.id.message_list_recycler_view;
    public static final int message_list_toolbar = com.soltalio.yflink.R.id.message_list_toolbar;
    public static final int tv_retry = com.soltalio.yflink.R.id.tv_retry;
}

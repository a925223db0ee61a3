package app.resources.drawable3;

/** layout resource numbers, as R gives them. */
public final class LayoutRes {
    private LayoutRes() {}
    public static final int middleware_layout_service_icon_item = com.soltalio.yflink.R.layout.middleware_layout_service_icon_item;
}

package app.mobile.client.feature.product;

/** color resource numbers, as R gives them. */
public final class ColorIds {
    private ColorIds() {}
    public static final int ui_core_transparent = com.soltalio.yflink.R.color.ui_core_transparent;
}

/*
 * Layout numbers of the product screens and the shared loading and failed views, each equal to R's
 * field of the same name, so callers can name them through this class.
 */
package app.mobile.client.feature.product;

/** layout resource numbers, as R gives them. */
public final class LayoutIds {
    /**
     * Private, so no instances exist and only the static fields are used.
     */
    private LayoutIds() {}
    public static final int product_fragment_hot_recommended = com.soltalio.yflink.R.layout.product_fragment_hot_recommended;
    public static final int product_fragment_search_result = com.soltalio.yflink.R.layout.product_fragment_search_result;
    public static final int product_layout_product_item = com.soltalio.yflink.R.layout.product_layout_product_item;
    public static final int resources_layout_failed = com.soltalio.yflink.R.layout.resources_layout_failed;
    public static final int resources_layout_loading = com.soltalio.yflink.R.layout.resources_layout_loading;
}

/*
 * Layout numbers of the home screens' items, banners and news page, plus a shared choose dialog,
 * each equal to R's field of the same name, so callers can name them through this class.
 */
package app.res;

/** layout resource numbers, as R gives them. */
public final class LayoutRes {
    /**
     * Private, so only the static fields are used.
     */
    private LayoutRes() {}
    /**
     * A resource number to inflate, not a view itself.
     */
    public static final int home_activity_soltalio_news = com.soltalio.yflink.R.layout.home_activity_soltalio_news;
    public static final int home_layout_banner_image_text = com.soltalio.yflink.R.layout.home_layout_banner_image_text;
    public static final int home_layout_insurance_lecture_item = com.soltalio.yflink.R.layout.home_layout_insurance_lecture_item;
    public static final int home_layout_news_content_item = com.soltalio.yflink.R.layout.home_layout_news_content_item;
    public static final int home_layout_operation_card_item = com.soltalio.yflink.R.layout.home_layout_operation_card_item;
    public static final int home_layout_product_category_content = com.soltalio.yflink.R.layout.home_layout_product_category_content;
    public static final int home_layout_top_banner_item = com.soltalio.yflink.R.layout.home_layout_top_banner_item;
    public static final int resources_dialog_choose = com.soltalio.yflink.R.layout.resources_dialog_choose;
}

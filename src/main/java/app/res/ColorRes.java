/*
 * Color numbers, each equal to R's field of the same name, so callers can name colors through this
 * class.
 */
package app.res;

/** color resource numbers, as R gives them. */
public final class ColorRes {
    /**
     * Private, so only the static fields are used.
     */
    private ColorRes() {}
    /**
     * These are resource numbers, not colors; turning one into a color value needs a Resources
     * lookup.
     */
    public static final int resources_color_052f6d = com.soltalio.yflink.R.color.resources_color_052f6d;
    public static final int resources_color_33 = com.soltalio.yflink.R.color.resources_color_33;
    public static final int resources_color_background = com.soltalio.yflink.R.color.resources_color_background;
    public static final int resources_color_e5 = com.soltalio.yflink.R.color.resources_color_e5;
    public static final int resources_color_secondary = com.soltalio.yflink.R.color.resources_color_secondary;
    public static final int resources_color_cc = com.soltalio.yflink.R.color.resources_color_cc;
    public static final int resources_color_66 = com.soltalio.yflink.R.color.resources_color_66;
    public static final int resources_color_ff = com.soltalio.yflink.R.color.resources_color_ff;
    public static final int resources_color_00 = com.soltalio.yflink.R.color.resources_color_00;
}

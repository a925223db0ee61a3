/*
 * Copies colour resource ids from the app's generated R class into static constants of this
 * package, one field per R entry with the same name. The values are resource ids to resolve
 * through a Context, not ARGB colours. A resource renamed or removed in R stops this class from
 * compiling, and the private constructor prevents instances.
 */
package app.mine.payment;

/**
 * Color ids of the resources the Mine screens name, taken from the generated R.
 */
public final class ColorIds {
    public static final int resources_color_00_00 = com.soltalio.yflink.R.color.resources_color_00_00;
    public static final int resources_color_00b9f2 = com.soltalio.yflink.R.color.resources_color_00b9f2;
    public static final int resources_color_00bd9a = com.soltalio.yflink.R.color.resources_color_00bd9a;
    public static final int resources_color_052f6d = com.soltalio.yflink.R.color.resources_color_052f6d;
    public static final int resources_color_33 = com.soltalio.yflink.R.color.resources_color_33;
    public static final int resources_color_4d_052f6d = com.soltalio.yflink.R.color.resources_color_4d_052f6d;
    public static final int resources_color_background = com.soltalio.yflink.R.color.resources_color_background;
    public static final int resources_color_cc = com.soltalio.yflink.R.color.resources_color_cc;
    public static final int resources_color_f7605c = com.soltalio.yflink.R.color.resources_color_f7605c;
    public static final int resources_color_secondary = com.soltalio.yflink.R.color.resources_color_secondary;

    private ColorIds() {
    }
}

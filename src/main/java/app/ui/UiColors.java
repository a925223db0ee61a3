package app.ui;

/** color resource numbers, as R gives them. */
public final class UiColors {
    private UiColors() {}
    public static final int resources_color_e5 = com.soltalio.yflink.R.color.resources_color_e5;
}

package app.resource.strings;

/** color resource numbers, as R gives them. */
public final class MessageColors {
    private MessageColors() {}
    public static final int resources_color_33 = com.soltalio.yflink.R.color.resources_color_33;
    public static final int resources_color_background = com.soltalio.yflink.R.color.resources_color_background;
}

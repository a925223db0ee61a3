/*
 * Animation numbers for sliding views in from the bottom or right and out to the top or left, each
 * equal to R's field of the same name.
 */
package app.resources.drawable3;

/** anim resource numbers, as R gives them. */
public final class AnimResIds {
    /**
     * Private, so no instances exist.
     */
    private AnimResIds() {}
    public static final int resources_anim_slide_in_bottom = com.soltalio.yflink.R.anim.resources_anim_slide_in_bottom;
    public static final int resources_anim_slide_out_top = com.soltalio.yflink.R.anim.resources_anim_slide_out_top;
    public static final int resources_anim_slide_in_right = com.soltalio.yflink.R.anim.resources_anim_slide_in_right;
    public static final int resources_anim_slide_out_left = com.soltalio.yflink.R.anim.resources_anim_slide_out_left;
}

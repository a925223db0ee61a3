/*
 * Maps fixed toolbar icon names to drawable resource ids through a static table that is filled
 * once, when the class is loaded.
 */
package app.divider;

import java.util.HashMap;
import java.util.Map;

import app.resources.drawable.DrawableIds;

public class IconResolver {
    public static final Map<String, Integer> iconResources;
    static {
        iconResources = new HashMap<>();
        iconResources.put("icon_navi_back", DrawableIds.resources_selector_navi_back);
        iconResources.put("icon_navi_close", DrawableIds.resources_ic_close);
        iconResources.put("icon_navi_share", DrawableIds.resources_ic_navi_share);
        iconResources.put("icon_navi_record", DrawableIds.resources_ic_submission_record);
        iconResources.put("icon_navi_faq", DrawableIds.resources_ic_navi_help);
        iconResources.put("icon_navi_more", DrawableIds.resources_ic_navi_more);
        iconResources.put("icon_navi_delete", DrawableIds.resources_ic_delete);
        iconResources.put("icon_navi_rotate", DrawableIds.resources_ic_rotate);
        iconResources.put("icon_navi_product", DrawableIds.resources_ic_product_blue);
    }

    /**
     * An unknown name or a null name gives 0, the same value IconMenuItem treats as no icon, so
     * the result can be assigned to iconResId directly. For example, "icon_navi_close" gives
     * resources_ic_close.
     */
    public static int getIconResId(String iconName) {
        return iconResources.get(iconName) == null ? 0 : iconResources.get(iconName);
    }
}

/*
 * A toolbar menu entry whose view is an ImageButton inflated from a fixed layout.
 */
package app.divider;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ui.menu.BaseMenu;


public class IconMenuItem extends BaseMenu<ImageButton> {

    /**
     * 0 means no icon, and createView then leaves the image from the layout in place. The field is
     * read only in createView, so it must be set before the view is created.
     */
    public int iconResId = 0;

    public IconMenuItem(Context context, int id) {
        super(context, 0, id);
    }

    @Override
    public ImageButton createView(ViewGroup container) {
        ImageButton button = (ImageButton) LayoutInflater.from(context).inflate(R.layout.resources_widget_custom_toolbar_menu_icon, container, false);
        if (iconResId != 0) {
            button.setImageResource(iconResId);
        }
        return button;
    }

    public IconMenuItem(Context context, int type, int id) {
        super(context, type, id);
    }
}

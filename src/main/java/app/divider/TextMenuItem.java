/*
 * A toolbar menu entry shown as a TextView inflated from a fixed layout, with its text and color
 * taken from public fields when the view is created.
 */
package app.divider;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.R;

import app.ui.menu.BaseMenu;


public class TextMenuItem extends BaseMenu<TextView> {
    public String text = "";
    /**
     * Field initializers run after the BaseMenu constructor, so context must already be set by
     * then for this color lookup.
     */
    public int textColor = context.getResources().getColor(R.color.resources_color_33);

    public TextMenuItem(Context context, int id) {
        super(context, 0, id);
    }

    @Override
    public TextView createView(ViewGroup container) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.resources_widget_custom_toolbar_menu_text, container, false);
        // Text and color are read only here, so changing the fields afterwards does not update a
        // view that already exists.
        button.setText(text);
        button.setTextColor(textColor);
        if (Build.VERSION.SDK_INT < 23) {
            TypedValue value = new TypedValue();
            // The borderless selectable background is resolved from the theme of the button's
            // context and gives touch feedback without a bounding box.
            button.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
            button.setBackgroundResource(value.resourceId);
        } else {
            TypedValue value = new TypedValue();
            button.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
            button.setBackgroundResource(value.resourceId);
        }
        return button;
    }

    public TextMenuItem(Context context, int type, int id) {
        super(context, type, id);
    }

}

/*
 * A toolbar title entry that inflates a TitleLayout and styles its title TextView from the title,
 * typeface and titleColor fields.
 */
package app.divider;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalio.yflink.library.resources.widget.TitleLayout;

import app.ui.menu.BaseMenu;


public class TitleMenuItem extends BaseMenu<TitleLayout> {
    public String title = "";
    public Typeface typeface = Typeface.DEFAULT;
    public int titleColor = context.getResources().getColor(R.color.resources_color_33);

    public TitleMenuItem(Context context) {
        super(context, 0, 2);
    }

    @Override
    public TitleLayout createView(ViewGroup container) {
        TitleLayout titleLayout = (TitleLayout) LayoutInflater.from(context).inflate(R.layout.resources_widget_custom_toolbar_simple_title, container, false);
        TextView title = titleLayout.getTvTitle();
        // Turns off common ligatures, so letter pairs such as fi render as separate glyphs. The
        // fields below are read only here, so later changes do not reach an existing view.
        title.setFontFeatureSettings("liga=0");
        title.setText(this.title);
        title.setTextColor(this.titleColor);
        title.setTypeface(this.typeface);
        return titleLayout;
    }
}

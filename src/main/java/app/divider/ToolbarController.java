/*
 * Wraps a CustomToolbar and its TitleLayout to add menu items, hide the bar and show the bottom
 * line. It also switches the title area between a single title and a two-line subtitle block.
 * setTitle forces single-title mode first, so calling it after setSubTitleMode(true) switches the
 * layout back. showBottomLine and setTitle return the controller so calls can be chained.
 */
package app.divider;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belnorex.ui.core.customtoolbar.CustomToolbar;

import com.soltalio.yflink.library.resources.widget.TitleLayout;

import app.ui.menu.BaseMenu;

import app.resources.drawable.ViewIds;

public class ToolbarController {
	public CustomToolbar toolbar;
	public TitleLayout titleLayout;
	public ImageButton imageButton;

	public ToolbarController(Context context, CustomToolbar customToolbar, TitleLayout titleLayout, ImageButton imageButton) {
		this.toolbar = customToolbar;
		this.titleLayout = titleLayout;
		this.imageButton = imageButton;
	}

	/**
	 * Adds menu to the toolbar and returns the view that CustomToolbar.addMenuItem created for it.
	 */
	public <T extends View> T addMenuItem(BaseMenu<T> menu) {
		return toolbar.addMenuItem(menu);
	}

	public void hide() {
		// GONE removes the toolbar from layout rather than only making it invisible.
		toolbar.setVisibility(View.GONE);
	}

	public ToolbarController showBottomLine() {
		toolbar.setBottomLineVisible(true);
		return this;
	}

	public ToolbarController setTitle(String title) {
		setSubTitleMode(false);
		// The title text is set after the mode switch, which has already cleared both subtitle
		// lines.
		titleLayout.getTvTitle().setText(title);
		return this;
	}

	public TextView getTitleView() {
		return this.titleLayout.getTvTitle();
	}

	/**
	 * Each mode shows one of ll_sub and tv_title and hides the other. It then clears the text of
	 * the part being hidden and resets its color, so switching back shows an empty,
	 * default-colored view rather than stale text. Passing null throws a NullPointerException when
	 * the Boolean is unboxed.
	 */
	public void setSubTitleMode(Boolean value) {
		if (value) {
			((LinearLayout) titleLayout.findViewById(ViewIds.ll_sub)).setVisibility(View.VISIBLE);
			((TextView) titleLayout.findViewById(ViewIds.tv_title)).setVisibility(View.GONE);
			titleLayout.getTvTitle().setText("");
			titleLayout.getTvTitle().setTextColor(titleLayout.getResources().getColor(R.color.resources_color_33));
		} else {
			((TextView) titleLayout.findViewById(ViewIds.tv_title)).setVisibility(View.VISIBLE);
			((LinearLayout) titleLayout.findViewById(ViewIds.ll_sub)).setVisibility(View.GONE);
			titleLayout.getTvSubDownTitle().setText("");
			titleLayout.getTvSubUpTitle().setText("");
			titleLayout.getTvSubUpTitle().setTextColor(titleLayout.getResources().getColor(R.color.resources_color_33));
			titleLayout.getTvSubDownTitle().setTextColor(titleLayout.getResources().getColor(R.color.resources_color_66));
		}
	}

}

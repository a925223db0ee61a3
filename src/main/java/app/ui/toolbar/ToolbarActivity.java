/*
 * Base activity that builds its toolbar from a CustomToolbar in its layout, adding a title item
 * and then a back button, and keeps the resulting ToolbarController for subclasses.
 * getApplicationToolbar returns null until setApplicationToolbar has been called.
 */
package app.ui.toolbar;

import android.view.View;
import android.widget.ImageButton;

import cn.belnorex.ui.core.customtoolbar.CustomToolbar;

import com.soltalio.yflink.library.resources.widget.TitleLayout;

import app.base.BaseActivity;
import app.divider.IconMenuItem;
import app.divider.TitleMenuItem;
import app.divider.ToolbarController;
import app.resources.drawable3.DrawableResources;

public class ToolbarActivity extends BaseActivity {

    public ToolbarController mApplicationToolbar;

    public ToolbarController getApplicationToolbar() {
        return mApplicationToolbar;
    }

    /**
     * customToolbarResId must name a CustomToolbar in the current content view; if findViewById
     * finds none, the addMenuItem call throws a NullPointerException.
     */
    public ToolbarController setApplicationToolbar(int customToolbarResId) {
        CustomToolbar toolbar = findViewById(customToolbarResId);
        TitleLayout titleLayout = toolbar.addMenuItem(new TitleMenuItem(this));
        boolean isTaskRoot = isTaskRoot();
        IconMenuItem back = new IconMenuItem(this, 0);
        back.iconResId = DrawableResources.resources_selector_navi_back;
        // Clicks on the back item go through onBackPressed, so it behaves like the system back
        // key.
        back.clickListener = v -> onBackPressed();
        ImageButton backButton = toolbar.addMenuItem(back);
        // The back button is hidden when this activity is the root of its task
        backButton.setVisibility(isTaskRoot ? View.GONE : View.VISIBLE);
        // Each call replaces the stored controller, so calling this twice adds a second set of
        // menu items to the toolbar.
        mApplicationToolbar = new ToolbarController(this, toolbar, titleLayout, backButton);
        return mApplicationToolbar;
    }
}

package lib.common.system.bar.status;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status and navigation bars of a window and works out the system UI flags for them. Each step
 * takes the flags so far and returns the new ones; the caller writes them to the decor view once.
 */
public final class InsetsHelper {
    private InsetsHelper() {}

    /**
     * Sets the status bar to {@code drawable}'s colour (a non-colour drawable leaves it as it is); a light bar
     * ({@code lightStatus}) gets dark icons.
     */
    public static int setupStatusBar(Activity activity, Window window, ViewGroup decorView, boolean lightStatus,
                                     Drawable drawable, int flags) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (drawable instanceof ColorDrawable) {
            window.setStatusBarColor(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = lightStatus ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }

    /**
     * Sets the navigation bar to {@code drawable}'s colour with dark icons when {@code lightNavigation}. Mode 1
     * lays the content out behind the status bar; any other mode keeps it below the bars (the content view
     * then pads for them unless it already fits the system windows).
     */
    public static int setupNavigationBar(Activity activity, Window window, ViewGroup decorView, int mode,
                                         boolean lightNavigation, Drawable drawable, boolean fitsSystemWindows,
                                         int flags) {
        if (drawable instanceof ColorDrawable) {
            window.setNavigationBarColor(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = lightNavigation ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (mode == 1) {
            flags |= layoutFlags;
            if (content != null) {
                content.setFitsSystemWindows(false);
            }
        } else {
            flags &= ~layoutFlags;
            if (content != null && !fitsSystemWindows) {
                content.setFitsSystemWindows(true);
            }
        }
        return flags;
    }
}

/*
 * Keeps a Builder's settings and writes them to the activity's window when apply or update runs,
 * taking one of two paths. If either drawable-set flag is on, the drawable of the current theme
 * and the light-icon flags go to InsetsHelper, and nothing else is applied. Otherwise each enabled
 * bar gets the ColorDrawable colour for day or night, and the system UI flags are built from the
 * decor view's current value. The instance keeps the Builder itself, so setters called after
 * build() take effect at the next apply or update.
 */
package app.locale.insets;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import lib.common.system.bar.status.InsetsHelper;

/**
 * Colours an activity's status and navigation bars: a colour for the day theme and one for the
 * night theme. Mode 2 picks dark or light bar icons from the bar colour.
 * A web page's bar style (the light/dark drawables, icon colours and layout mode 1 or 2) goes through
 * {@link InsetsHelper} instead.
 */
public final class StatusBarBuilder {

    private final Builder builder;

    private StatusBarBuilder(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Same as with(activity).
     */
    public static Builder builder(Activity activity) {
        return with(activity);
    }

    public Activity getActivity() {
        return builder.activity;
    }

    public boolean getLightStatus() {
        return builder.lightStatus;
    }

    public boolean getLightNavigation() {
        return builder.lightNavigation;
    }

    public int getMode() {
        return builder.mode;
    }

    /**
     * An explicitly set drawable wins. The default is used only while the set one is null, and
     * both may be null.
     */
    public Drawable getLightDrawable() {
        return builder.lightDrawable != null ? builder.lightDrawable : builder.lightDefaultDrawable;
    }

    public Drawable getDarkDrawable() {
        return builder.darkDrawable != null ? builder.darkDrawable : builder.darkDefaultDrawable;
    }

    /** Applies the style again, for a change made while the page is showing. */
    public void update() {
        apply();
    }

    /**
     * Applies the colours to the activity's window (API 21+, light icons API 23+/26+).
     */
    public void apply() {
        // Below API 21 the window has no bar colour methods, so nothing is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Activity activity = builder.activity;
        Window window = activity.getWindow();
        // Only UI_MODE_NIGHT_YES counts as night. An undefined or day mode uses the day colours
        // and drawables.
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Either flag selects this path even when the matching drawable is null. Because of the
        // return below, the enabled flags, fullScreen, darkFont and fitsSystemWindows are then
        // ignored.
        if (builder.lightDrawableSet || builder.darkDrawableSet) {
            // A web page's style: both bars take the drawable of the current theme.
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            Drawable drawable = night ? getDarkDrawable() : getLightDrawable();
            // The flags returned by setupStatusBar are passed to setupNavigationBar, and only the
            // second call's result is written to the decor view, so the two calls must keep this
            // order.
            int statusFlags = InsetsHelper.setupStatusBar(activity, window, decorView, builder.lightStatus,
                    drawable, decorView.getSystemUiVisibility());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A missing content view or one with no child counts as not fitting system windows.
            View child = content == null ? null : content.getChildAt(0);
            decorView.setSystemUiVisibility(InsetsHelper.setupNavigationBar(activity, window, decorView,
                    builder.mode, builder.lightNavigation, drawable, child != null && child.getFitsSystemWindows(),
                    statusFlags));
            return;
        }
        // Window.setStatusBarColor takes effect only with the translucent status flag cleared and
        // the bar-background drawing flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Starts from the current flags so that bits set elsewhere survive. Each step below only
        // sets or clears its own bits.
        int flags = decor.getSystemUiVisibility();
        if (builder.statusBarEnabled) {
            // A bar colour that is null or not a ColorDrawable gives null. The bar then keeps its
            // colour, and mode 2 leaves the icon bit alone.
            Integer color = colorOf(night ? builder.statusBarDarkColor : builder.statusBarColor);
            if (color != null) {
                window.setStatusBarColor(color);
                // Light status icons exist from API 23. Mode 2 sets the bit (dark icons) on a
                // light colour and clears it on a dark one.
                if (builder.mode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = isLight(color) ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
        }
        if (builder.navigationBarEnabled) {
            Integer color = colorOf(night ? builder.navigationBarDarkColor : builder.navigationBarColor);
            if (color != null) {
                window.setNavigationBarColor(color);
                // The light navigation flag exists from API 26, so on API 21 to 25 only the colour
                // changes.
                if (builder.mode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags = isLight(color) ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
        }
        if (builder.fullScreen) {
            // Content is laid out behind the status bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Runs after the mode 2 step, so darkFont true sets the bit again even where mode 2
        // cleared it for a dark colour. darkFont false clears nothing.
        if (builder.darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        // This only ever sets true. Passing false leaves any earlier value of the first content
        // child as it was.
        if (builder.fitsSystemWindows) {
            android.view.ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Only a ColorDrawable holds a single colour to read. A gradient, a bitmap or null gives null.
     */
    private static Integer colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : null;
    }

    /**
     * Weighted brightness from 0 to 1. White gives 1.0. Grey 0x808080 gives 128/255 ≈ 0.502 and
     * counts as light, while 0x7F7F7F gives 0.498 and does not.
     */
    private static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * Callers can set the public fields directly instead of using the setters. build() neither
     * checks nor copies them.
     */
    public static final class Builder {
        public final Activity activity;
        public boolean statusBarEnabled;
        public Drawable statusBarColor;
        public Drawable statusBarDarkColor;
        public boolean statusBarDarkColorSet;
        public boolean navigationBarEnabled;
        public Drawable navigationBarColor;
        public Drawable navigationBarDarkColor;
        public boolean navigationBarDarkColorSet;
        /** 2: bar icons follow the bar colour (dark icons on a light bar). */
        public int mode;

        /** Lays the content out behind the status bar. */
        public boolean fullScreen;
        /** Dark status bar icons whatever the bar colour. */
        public boolean darkFont;
        /** Pads the content view for the system bars. */
        public boolean fitsSystemWindows;

        // A web page's bar style: light icons per bar, a drawable (and its default) per theme.
        private boolean lightStatus = true;
        /**
         * Both default to true. They are used only on the InsetsHelper path.
         */
        private boolean lightNavigation = true;
        private Drawable lightDefaultDrawable;
        private Drawable lightDrawable;
        /**
         * apply picks its path from these flags, not from the drawables. Calling setLightDrawable
         * without setLightDrawableSet(true) therefore keeps the colour path.
         */
        private boolean lightDrawableSet;
        private Drawable darkDefaultDrawable;
        private Drawable darkDrawable;
        private boolean darkDrawableSet;

        /**
         * Package-private, so callers outside the package start through with or builder.
         */
        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStatusBarEnabled(boolean enabled) {
            this.statusBarEnabled = enabled;
            return this;
        }

        public Builder setNavigationBarEnabled(boolean enabled) {
            this.navigationBarEnabled = enabled;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setDarkFont(boolean darkFont) {
            this.darkFont = darkFont;
            return this;
        }

        public Builder setFitsSystemWindows(boolean fitsSystemWindows) {
            this.fitsSystemWindows = fitsSystemWindows;
            return this;
        }

        public Builder setLightStatus(boolean lightStatus) {
            this.lightStatus = lightStatus;
            return this;
        }

        public Builder setLightNavigation(boolean lightNavigation) {
            this.lightNavigation = lightNavigation;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setLightDefaultDrawable(Drawable drawable) {
            this.lightDefaultDrawable = drawable;
            return this;
        }

        public Builder setLightDrawable(Drawable drawable) {
            this.lightDrawable = drawable;
            return this;
        }

        public boolean isLightDrawableSet() {
            return lightDrawableSet;
        }

        public Builder setLightDrawableSet(boolean set) {
            this.lightDrawableSet = set;
            return this;
        }

        public Drawable getDarkDefaultDrawable() {
            return darkDefaultDrawable;
        }

        public Builder setDarkDefaultDrawable(Drawable drawable) {
            this.darkDefaultDrawable = drawable;
            return this;
        }

        public Builder setDarkDrawable(Drawable drawable) {
            this.darkDrawable = drawable;
            return this;
        }

        public boolean isDarkDrawableSet() {
            return darkDrawableSet;
        }

        public Builder setDarkDrawableSet(boolean set) {
            this.darkDrawableSet = set;
            return this;
        }

        /**
         * Each call wraps this same Builder, so two built instances share the same settings.
         */
        public StatusBarBuilder build() {
            return new StatusBarBuilder(this);
        }
    }
}

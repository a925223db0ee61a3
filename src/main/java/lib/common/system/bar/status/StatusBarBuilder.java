package lib.common.system.bar.status;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The bar style a web page asks for: the bar drawable for the day theme ("light") and the night theme
 * ("dark"), light or dark icons for each bar, and the layout mode (1: content behind the status bar,
 * 2: content below the bars). {@link #apply()} and {@link #update()} write it to the activity's window.
 */
public final class StatusBarBuilder {
    private final Builder builder;

    private StatusBarBuilder(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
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

    public Drawable getLightDrawable() {
        return builder.lightDrawable != null ? builder.lightDrawable : builder.lightDefaultDrawable;
    }

    public Drawable getDarkDrawable() {
        return builder.darkDrawable != null ? builder.darkDrawable : builder.darkDefaultDrawable;
    }

    /** Colours both bars with the drawable of the current theme, sets the icon colours and the layout mode. */
    public void apply() {
        Activity activity = builder.activity;
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        Drawable drawable = night ? getDarkDrawable() : getLightDrawable();
        int flags = InsetsHelper.setupStatusBar(activity, window, decorView, builder.lightStatus, drawable,
                decorView.getSystemUiVisibility());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        decorView.setSystemUiVisibility(InsetsHelper.setupNavigationBar(activity, window, decorView, builder.mode,
                builder.lightNavigation, drawable, child != null && child.getFitsSystemWindows(), flags));
    }

    /** Applies the style again, for a change made while the page is showing. */
    public void update() {
        apply();
    }

    public static final class Builder {
        public final Activity activity;
        private boolean lightStatus = true;
        private boolean lightNavigation = true;
        private int mode = 2;
        private Drawable lightDefaultDrawable;
        private Drawable lightDrawable;
        private boolean lightDrawableSet;
        private Drawable darkDefaultDrawable;
        private Drawable darkDrawable;
        private boolean darkDrawableSet;

        Builder(Activity activity) {
            this.activity = activity;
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

        public StatusBarBuilder build() {
            return new StatusBarBuilder(this);
        }
    }
}

/*
 * Tracks whether the app has any started activity by counting starts against stops, and tells an
 * optional ForegroundListener when that count leaves or returns to zero. It also logs the
 * lifecycle callbacks. On every start of a BaseActivity it applies white status and navigation
 * bars, with black dark variants, through StatusBarBuilder. The counter and flag are plain
 * unsynchronized fields changed only inside these callbacks.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.logging.Log2;
import app.base.BaseActivity;
import app.locale.insets.StatusBarBuilder;

public class ActivityTracker2  implements Application.ActivityLifecycleCallbacks {

    public boolean foreground = false;

    public static void logEvent(Activity activity, String event) {
        Log2.Companion.log("%s : %s", activity.getClass().getCanonicalName(), event);
    }

    /**
     * Activities started and not yet stopped. For example, A starts (0 to 1, onForeground), B
     * starts (1 to 2), A stops (2 to 1, no callback), B stops (1 to 0, onBackground).
     */
    public int startedCount = 0;

    public ForegroundListener listener;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log2.Companion.verbose("%s : onActivityCreated", activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        logEvent(activity, "onActivityStarted");

        // Only the step up from zero fires the foreground event. It fires before the increment, so
        // a second start already sees a nonzero count.
        if (startedCount == 0) {
            foreground = true;
            logEvent(activity, "onAppEnterForeground");
            // The field is copied to a local so the null check and the call use the same
            // reference.
            ForegroundListener listener = this.listener;
            if (listener != null) {
                listener.onForeground(activity);
            }
        }

        ++startedCount;

        if (activity instanceof BaseActivity) {
            // White system bars, black in their dark variant.
            StatusBarBuilder.Builder builder = StatusBarBuilder.with(activity);
            builder.setStatusBarEnabled(true);
            ColorDrawable statusBarColor = new ColorDrawable(Color.WHITE);
            builder.statusBarColor = statusBarColor;
            // With no dark colour set earlier, the dark slot first takes the white drawable. The
            // next line then sets it to black in every case, so the dark variant always ends
            // black.
            if (!builder.statusBarDarkColorSet) {
                builder.statusBarDarkColor = statusBarColor;
            }
            builder.statusBarDarkColor = new ColorDrawable(Color.BLACK);
            builder.statusBarDarkColorSet = true;
            builder.mode = 2;
            builder.setNavigationBarEnabled(true);
            ColorDrawable navigationBarColor = new ColorDrawable(Color.WHITE);
            builder.navigationBarColor = navigationBarColor;
            if (!builder.navigationBarDarkColorSet) {
                builder.navigationBarDarkColor = navigationBarColor;
            }
            builder.navigationBarDarkColor = new ColorDrawable(Color.BLACK);
            builder.navigationBarDarkColorSet = true;
            builder.build().apply();
        }
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        logEvent(activity, "onActivityStopped");

        // The decrement comes before the check, so only the stop that brings the count back to
        // zero fires the background event.
        --startedCount;
        if (startedCount == 0) {
            foreground = false;
            logEvent(activity, "onAppEnterBackground");
            ForegroundListener listener = this.listener;
            if (listener != null) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log2.Companion.verbose("%s : onActivityDestroyed", activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, "onActivityPaused");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        logEvent(activity, "onActivitySaveInstanceState");
    }

    public interface ForegroundListener {
        // Called on ui-thread.
        void onBackground(Activity current);

        // Called on ui-thread.
        void onForeground(Activity current);
    }
}

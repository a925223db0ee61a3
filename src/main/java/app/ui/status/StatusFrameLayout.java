/*
 * Frame layout that keeps one empty-state view and one failure view. It turns taps on a reload
 * button inside the failure view into a debounced call to a static listener that all instances
 * share. The setters only record a view and remove any earlier one from this layout; they never
 * add the new one. setFailedView must run before setOnFailedReloadListener, which dereferences
 * failedView.
 */
package app.ui.status;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.logging.Log2;
import app.util.AppUtils;

import java.util.concurrent.atomic.AtomicLong;

public class StatusFrameLayout extends FrameLayout {

    public View emptyView;

    public View failedView;

    public static UnConnectedListener sOnUnConnectedListener;

    public static void setOnUnConnectedListener(UnConnectedListener listener) {
        sOnUnConnectedListener = listener;
    }

    protected StatusFrameLayout() {
        super(null);
    }

    public StatusFrameLayout(Context context) {
        super(context);
    }

    public StatusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With attachToRoot false, this layout's params apply but the view is not added.
     */
    public void setEmptyView(int layoutResId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }

        this.emptyView = emptyView;
        // A null argument throws here. Once clickable, the view takes taps instead of letting them
        // reach views under it.
        this.emptyView.setClickable(true);
    }

    public void setFailedView(int layoutResId) {
        setFailedView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setFailedView(View failedView) {
        if (this.failedView != null) {
            removeView(this.failedView);
        }

        this.failedView = failedView;
        this.failedView.setClickable(true);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getFailedView() {
        return failedView;
    }

    public void setOnFailedReloadListener(ReloadListener listener) {
        // Seeded at registration, so taps within the first 1000 ms are dropped. Registered at
        // 5000, a tap at 5600 returns early; one at 6100 passes and resets the mark.
        AtomicLong mLastClickTime = new AtomicLong(SystemClock.uptimeMillis());
        // Throws if failedView has no child with this id.
        this.failedView.findViewById(ViewIds.failed_or_empty_layout_failed_reload_view)
                .setOnClickListener(v -> {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (uptimeMillis - mLastClickTime.get() < 1000L) {
                        return;
                    }

                    mLastClickTime.set(uptimeMillis);

                    Context context = getContext();
                    if (AppUtils.isNetworkConnected(context)) {
                        throw new NullPointerException();
                    }

                    if (sOnUnConnectedListener != null) {
                        sOnUnConnectedListener.onUnConnected(getContext());
                    } else {
                        Log2.companion.log("sOnUnConnectedListener 未初始化", new Object[0]);
                    }
                });
    }

    public interface UnConnectedListener {
        void onUnConnected(Context context);
    }

    public interface ReloadListener {}
}

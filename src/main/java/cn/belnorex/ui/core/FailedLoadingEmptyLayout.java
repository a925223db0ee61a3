/*
 * A FrameLayout that switches between three optional state views (loading, failed and empty) by
 * adding one of them as a child and removing the other two, while its ordinary children stay in
 * place. The failed view is inflated from a styled attribute at construction time but is not
 * attached. The empty and loading views must be set before showEmpty or showLoading can show
 * anything, because addChildIfAbsent skips null. Showing or hiding the failed view can be delayed
 * by 200 ms through a Handler, and each request cancels the pending opposite one so that quick
 * toggles cancel out. The reload button inside the failed view ignores rapid clicks and checks the
 * network. If there is no connection it notifies the static listener; otherwise it hides the
 * failed view and calls the reload callback.
 */
package cn.belnorex.ui.core;

import cn.belnorex.ui.core.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.logging.Log2;
import app.ui.status.ViewIds;

import app.util.AppUtils;

import java.util.concurrent.atomic.AtomicLong;

public class FailedLoadingEmptyLayout extends FrameLayout {
    public View emptyView = null;
    public View failedView = null;
    public View loadingView = null;
    public Handler handler;

    /**
     * Static, so a single listener is shared by every instance. The reload click reads it at click
     * time, and if it is still null the click only logs.
     */
    public static UnConnectedListener unConnectedListener;

    public static void setOnUnConnectedListener( UnConnectedListener listener ) {
        unConnectedListener = listener;
    }

    // Message that shows the failed view after a delay
    private static final int MSG_SHOW_FAILED = 0x10;

    // Message that hides the failed view after a delay
    private static final int MSG_HIDE_FAILED = 0x11;

    /**
     * Carries out the delayed requests on the handler's thread. The show branch swaps views the
     * same way showFailed does but does not clear other messages.
     */
    public class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage( Message msg ) {
            switch (msg.what) {
                case MSG_SHOW_FAILED: {
                    if (emptyView != null) removeView(emptyView);
                    if (loadingView != null) removeView(loadingView);
                    addChildIfAbsent(failedView);
                    return true;
                }
                case MSG_HIDE_FAILED: {
                    if (failedView != null) removeView(failedView);
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    public interface ReloadListener {
        void onReload();
    }

    public interface UnConnectedListener {
        void onUnConnected( Context context );
    }

    public FailedLoadingEmptyLayout( Context context ) {
        this(context, null);
    }

    public FailedLoadingEmptyLayout( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public FailedLoadingEmptyLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public FailedLoadingEmptyLayout( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The handler is bound to the looper of the thread that constructs the view. The failed view
     * is only stored here, so a new layout starts with no state view attached.
     */
    public final void init( Context context, AttributeSet attrs ) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FailedOrEmptyFrameLayout);
        int failedId = a.getResourceId(R.styleable.FailedOrEmptyFrameLayout_uiCoreFailedLayout, R.layout.ui_core_widget_failed_layout_with_text_top);
        a.recycle();
        handler = new Handler(new MessageCallback());
        setFailedView(failedId);
    }

    /**
     * A pending show counts as shown and a pending hide counts as not shown. For example, if the
     * failed view is attached and a hide is queued, this returns false; if it is not attached and
     * a show is queued, this returns true.
     */
    public boolean isFailedShown( ) {
        return (indexOfChild(failedView) >= 0 && !handler.hasMessages(MSG_HIDE_FAILED)) || handler.hasMessages(MSG_SHOW_FAILED);
    }

    /**
     * Clears both pending messages first, so a hide queued earlier cannot remove the failed view
     * 200 ms after it appears.
     */
    public void showFailed( ) {
        handler.removeMessages(MSG_SHOW_FAILED);
        handler.removeMessages(MSG_HIDE_FAILED);
        if (emptyView != null) removeView(emptyView);
        if (loadingView != null) removeView(loadingView);
        addChildIfAbsent(failedView);
    }

    /**
     * The pending hide is removed before the check, so isFailedShown then reflects only attachment
     * or a queued show. Returning early stops a second show message from being queued.
     */
    public void scheduleShowFailed( ) {
        handler.removeMessages(MSG_HIDE_FAILED);
        if (isFailedShown()) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_SHOW_FAILED, 200);
    }

    /**
     * Mirror of scheduleShowFailed: it cancels any queued show and queues a hide only when the
     * failed view is attached or about to be.
     */
    public void scheduleHideFailed( ) {
        handler.removeMessages(MSG_SHOW_FAILED);
        if (!isFailedShown()) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_FAILED, 200);
    }

    public View getLoadingView( ) {
        return loadingView;
    }

    public View getFailedView( ) {
        return failedView;
    }

    public View getEmptyView( ) {
        return emptyView;
    }

    /**
     * Pending handler messages are not cleared here, so a show queued earlier can still replace
     * the loading view when it fires.
     */
    public void showLoading( ) {
        if (failedView != null) removeView(failedView);
        if (emptyView != null) removeView(emptyView);
        addChildIfAbsent(loadingView);
    }

    public void removeLoadingView( ) {
        if (loadingView != null) removeView(loadingView);
    }

    public void showEmpty( ) {
        if (failedView != null) removeView(failedView);
        if (loadingView != null) removeView(loadingView);
        addChildIfAbsent(emptyView);
    }

    public void removeEmptyView( ) {
        if (emptyView != null) {
            removeView(emptyView);
        }
    }

    /**
     * The click listener is set on the failed view that is current at call time, so after
     * setFailedView replaces it, this must be called again.
     */
    public void setOnFailedReloadListener( ReloadListener reloadListener ) {
        bindReloadButton(ViewIds.failed_or_empty_layout_failed_reload_view, reloadListener);
    }

    public void setEmptyView( int resEmptyView ) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(resEmptyView, this, false));
    }

    /**
     * Detaches the previous empty view if it was attached but does not attach the new one; that
     * happens in showEmpty. A null argument is not accepted because setClickable is called on it.
     * A clickable view consumes touches, so they do not reach the content underneath.
     */
    public void setEmptyView( View emptyView ) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        this.emptyView.setClickable(true);
    }

    public void setFailedView( int resFailedView ) {
        setFailedView(LayoutInflater.from(getContext()).inflate(resFailedView, this, false));
    }

    public void setFailedView( View failedView ) {
        if (this.failedView != null) {
            removeView(this.failedView);
        }
        this.failedView = failedView;
        this.failedView.setClickable(true);
    }

    public void setLoadingView( int resLoadingView ) {
        setLoadingView(LayoutInflater.from(getContext()).inflate(resLoadingView, this, false));
    }

    public void setLoadingView( View loadingView ) {
        if (this.loadingView != null) {
            removeView(this.loadingView);
        }
        this.loadingView = loadingView;
        this.loadingView.setClickable(true);
    }

    /**
     * ViewGroup.addView throws for a view that already has a parent, so the index check keeps
     * repeated show calls harmless.
     */
    public final void addChildIfAbsent( View pendingAddChild ) {
        if (pendingAddChild != null && indexOfChild(pendingAddChild) == -1) {
            addView(pendingAddChild);
        }
    }

    /**
     * Looks up viewId inside the failed view only. The throttle timestamp starts at bind time, so
     * clicks in the first second after binding are ignored too. For example, if binding happens at
     * 5000 ms, a click at 5600 is dropped and a click at 6200 is accepted and becomes the new
     * reference time.
     */
    public void bindReloadButton( int viewId, final ReloadListener reloadListener ) {
        final AtomicLong lastReloadClickTime = new AtomicLong(SystemClock.uptimeMillis());
        View reloadView = failedView.findViewById(viewId);
        reloadView.setOnClickListener(v -> {
            // Ignore clicks within one second of the previous one
            long time = SystemClock.uptimeMillis();
            if (time - lastReloadClickTime.get() < 1_000) {
                return;
            }
            lastReloadClickTime.set(time);
            // When offline, the failed view stays in place and onReload is not called.
            if (!AppUtils.isNetworkConnected(getContext())) {
                UnConnectedListener listener = unConnectedListener;
                if (listener != null) {
                    listener.onUnConnected(getContext());
                } else {
                    Log2.Companion.log("sOnUnConnectedListener 未初始化");
                }
                return;
            }
            // The hide is delayed, so if the reload fails quickly and scheduleShowFailed runs
            // within 200 ms, the queued hide is cancelled and the failed view never leaves.
            scheduleHideFailed();
            reloadListener.onReload();
        });
    }
}

package com.telletro.liveness.callback;

import android.content.Context;
import android.view.ViewGroup;

import com.telletro.callback.LivenessCustomViewInfo;
import com.telletro.liveness.model.DevicePositionStatus;
import com.telletro.liveness.model.LivenessStatus;

/**
 * Allow to perform custom view implementation when performing liveness status update.
 */
public interface LivenessCustomViewCallback {
    /**
     * <p>Called upon capturing liveness. User should implement the required UI element to be inflated
     * into the given information view and display the required graphic guiding for liveness capturing.</p>
     *
     * @param args    Used to retrieve activity context.
     * @param wrapped The wrapping {@link ViewGroup} that content view should be inflated to.
     * @param notiBox The guide box.
     */
    void onLivenessCustomView(Context args, ViewGroup wrapped, LivenessCustomViewInfo notiBox);

    /**
     * Called upon liveness status update.
     *
     * @param wrapped Wrapping view that the user's custom view is set under.
     * @param status  The current {@link LivenessStatus}.
     * @param devPos  The current {@link DevicePositionStatus}.
     */
    void onLivenessStatusUpdate(ViewGroup wrapped, LivenessStatus status, DevicePositionStatus devPos);
}

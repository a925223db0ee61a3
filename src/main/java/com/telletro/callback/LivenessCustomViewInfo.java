package com.telletro.callback;

/**
 * Given to LivenessCustomViewCallback.onLivenessCustomView: lets the host's own liveness view cancel
 * the capture.
 */
public class LivenessCustomViewInfo {
    public interface OnLivenessCancelListener {
        void onCancel();
    }

    private OnLivenessCancelListener onLivenessCancelListener;

    public OnLivenessCancelListener getOnLivenessCancelListener() {
        return onLivenessCancelListener;
    }

    public void setOnLivenessCancelListener(OnLivenessCancelListener listener) {
        this.onLivenessCancelListener = listener;
    }
}
